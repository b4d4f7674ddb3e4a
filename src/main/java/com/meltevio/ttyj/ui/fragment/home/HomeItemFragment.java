/*
 * Shows one tab of a home grid: a three-column RecyclerView of items fetched page by page through
 * getHomeJuList, with pull-to-refresh and load-more from a SmartRefreshLayout. Setup is deferred
 * until the tab is first shown, and runs either in onViewCreated or on the first visible hint.
 * showLoad keeps it to one run per instance. Refresh and load-more both reach loadList, which
 * shares the page counter and the list field with the adapter. Page 1 replaces the list, later
 * pages append to it, and page advances only after a successful response. Tapping a cell opens
 * that item through SetUpUtils with its id and name.
 */
package com.meltevio.ttyj.ui.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpFragment;
import com.meltevio.ttyj.listener.FragmentBackHandler;
import com.meltevio.ttyj.model.home.HomeJuListBean;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.net.AppClient;
import com.meltevio.ttyj.ui.adapter.home.HomeJuListAdapter;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
import com.meltevio.ttyj.utils.BackHandlerHelper;
import com.meltevio.ttyj.utils.SetUpUtils;
import com.meltevio.ttyj.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its list data comes from the Retrofit call in loadList, not from the NullPresenter.
 */
public class HomeItemFragment extends BaseMvpFragment<NullPresenter> implements NullView, FragmentBackHandler {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_list_rv)
    RecyclerView listRv;
    @BindView(R.id.none_lin)
    LinearLayout noneLin;

    /**
     * Cached across onCreateView calls, so a recreated view hierarchy reuses the same inflated
     * layout instead of inflating it again.
     */
    View rootView;
    HomeJuListAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and appended in place, so the adapter
     * keeps the same reference and notifyDataSetChanged sees the change.
     */
    List<HomeJuListBean.ItemBean> list = new ArrayList<>();
    /**
     * Tab position from the arguments. A value of 0 makes the tab load in onViewCreated without
     * waiting for visibility.
     */
    int index = 0;
    /**
     * Sent as the first argument of getHomeJuList.
     */
    int id = 0;
    Bundle bundle = null;
    /**
     * Next page to request, starting at 1. It is incremented after each successful load, so once
     * pages 1 and 2 have loaded it holds 3.
     */
    int page = 1;
    /**
     * Page size sent with each request.
     */
    int count = 20;
    /**
     * Set once initView has run, so neither lifecycle path sets up the list twice.
     */
    boolean showLoad = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // index is read from the arguments only in onViewCreated. A visibility hint that arrives
        // before the views exist is picked up there instead. showLoad limits this
        // setup to once per instance.
        if (isVisibleToUser && !showLoad) {//fragment可见的时候，更新被adapter绑定的数据
            // Index 0 tabs never take this path, because they were already set up in
            // onViewCreated.
            if(index!=0){
                initView();
                showLoad = true;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shouye, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            id = arguments.getInt("id", 0);
            index = arguments.getInt("index", 0);
        }
        // The first tab, or a tab that was already made visible, loads here. The others wait for setUserVisibleHint.
        if (index == 0 || (getUserVisibleHint() && !showLoad)) {
            initView();
            showLoad = true;
        }
    }

    /**
     * Wires the grid, adapter, click handler and refresh listeners, then starts the first page
     * load after a delay. Both callers check and set showLoad, so this runs at most once per
     * instance.
     */
    private void initView() {
        initRefresh();
        // Three columns per row.
        listRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new HomeJuListAdapter(getActivity(), list);
        listRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the shared list, which is the adapter's data, so the clicked
                // cell and the list entry match.
                SetUpUtils.openThisJu(getActivity(), list.get(position).getId(), list.get(position).getTvName());
            }
        });
        // The first load runs 400 ms later on a Handler bound to the calling thread's looper. page
        // is reset to 1 so the response replaces the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadData();
            }
        }, 400);
    }

    /**
     * Pull-down resets page to 1 and reloads. Pull-up requests the current page value, which
     * loadList has already moved past the last page it loaded.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //更新数据
                page = 1;
                loadData();
                // Ends the refresh animation after 2000 ms even if no response arrives. The
                // response handler also calls finishRefresh with its outcome.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is not reset here, so this requests the page after the last one loaded.
                loadData();
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    private void loadData() {
        loadList();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the helper's result unchanged: true when it handled the press, false otherwise.
        if (!BackHandlerHelper.handleBackChildPress(this)) {
            return false;
        }
        return true;
    }

    private void loadList() {
        // A fresh ApiStores proxy is created from the shared Retrofit instance on every load.
        ApiStores loginApi = AppClient.getRetrofit().create(ApiStores.class);
        // page is read when the call is built, so a later change to page does not affect this
        // request.
        Call<ResponseBody> call = loginApi.getHomeJuList(id, page, count);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    // listRv is set to null when the views are unbound. A response that arrives
                    // after that is dropped instead of touching released views.
                    if (listRv == null) {
                        return;
                    }
                    try {
                        // body().string() reads the whole body; it can throw IOException, which is
                        // caught below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The server code goes to ApiCallback before the check below, for success
                        // and failure alike.
                        ApiCallback.setCode(jsonObject.getInt("code"));
                        if (jsonObject.getInt("code") == 200) {
                            String list_data = jsonObject.getString("result");
                            // The TypeToken lets Gson keep the element type when it parses the
                            // result array into item beans.
                            List<HomeJuListBean.ItemBean> list_new = new Gson().fromJson( list_data,new TypeToken< List<HomeJuListBean.ItemBean> >(){}.getType());
                            // Page 1 means a refresh or the first load, so the old items are
                            // dropped before the new ones are added.
                            if (page == 1) {
                                list.clear();
                                refreshLayout.finishRefresh(true);
                            } else {
                                // An empty later page tells the refresh layout there is no more
                                // data.
                                if (list_new.size() <= 0) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                refreshLayout.finishLoadMore(true);
                            }
                            list.addAll(list_new);
                            // The empty placeholder shows only when the list holds no items after
                            // this load.
                            noneLin.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            // Advanced only on a 200 response, so a failed page is requested again
                            // on the next load-more. For example, once page 1 loads, page becomes
                            // 2 and the next load-more asks for page 2.
                            page++;
                        } else {
                            // A non-200 code closes both refresh and load-more as failed, since
                            // either could have started this call, and shows the server message.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            ToastUtil.showShort("" + jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure closes both indicators as failed and shows a toast; page is
                // left unchanged.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtil.showShort("请检查网络连接");
            }
        });
    }
}
