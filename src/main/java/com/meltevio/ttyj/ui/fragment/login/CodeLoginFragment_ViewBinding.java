/*
 * Assigns CodeLoginFragment's send button, phone field and code field from views found by id in
 * the given layout, and sets them to null on unbind. The fragment's countdown checks sendCodeBt
 * for null before touching it. A second unbind throws IllegalStateException.
 */
package com.meltevio.ttyj.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevio.ttyj.R;

public class CodeLoginFragment_ViewBinding implements Unbinder {
  private CodeLoginFragment target;

  public CodeLoginFragment_ViewBinding(CodeLoginFragment target, View source) {
    this.target = target;

    target.sendCodeBt = Utils.findRequiredViewAsType(source, R.id.send_code_bt, "field 'sendCodeBt'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'codeEt'", EditText.class);
  }

  @Override
  public void unbind() {
    CodeLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendCodeBt = null;
    target.phoneEt = null;
    target.codeEt = null;
  }
}
