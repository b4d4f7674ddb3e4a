/*
 * Lists orders for the token stored in preferences and opens OrderInfoActivity for the row whose
 * detail button is tapped. initView wires pull-to-refresh, creates the adapter over list and
 * triggers the first load. loadOrders sends the token to getOrderList and, on a 200 code, parses
 * the result array. It replaces the list when page is 1, appends otherwise, and then advances
 * page. Refresh resets page to 1 before loading, so list and page are the state shared between the
 * refresh listeners and the network callback.
 */
package com.meltevio.ttyj.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.model.OrderListBean;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.net.AppClient;
import com.meltevio.ttyj.ui.adapter.me.OrderListAdapter;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
import com.meltevio.ttyj.utils.SpStorage;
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
import retrofit2.Retrofit;

public class OrderListActivity extends BaseMvpActivity<NullPresenter> implements NullView {

    @BindView(R.id.iv_back)
    ImageView backBt;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_list_rv)
    RecyclerView listRv;

    /**
     * list is the collection handed to the adapter and the one list.get(position) reads on a tap.
     * It is cleared and refilled in place and followed by notifyDataSetChanged, never replaced by
     * another object.
     */
    OrderListAdapter adapter;
    List<OrderListBean.ItemBean> list = new ArrayList<>();

    /**
     * One-based page counter that each successful response increments. After the first load it is
     * 2, and a refresh sets it back to 1 so the next response clears the list instead of
     * appending.
     */
    int page = 1;
    int count = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initView();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    private void initView() {
        title.setText("我的订单");

        initRefresh();


        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderListAdapter(this, list);
        listRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the detail button inside a row opens the details; position indexes the same
                // list the adapter shows.
                if (view.getId() == R.id.item_order_xiangqing) {
                    Intent intent = new Intent(OrderListActivity.this, OrderInfoActivity.class);
                    // The whole ItemBean goes along as a Serializable extra under "dataBean", the
                    // key OrderInfoActivity reads.
                    intent.putExtra("dataBean", list.get(position));
                    startActivity(intent);
                }
            }
        });

        loadData();
    }


    private void initRefresh() {
        // Load more is switched off, so requests come only from the first load and from
        // pull-to-refresh, and both start with page at 1.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
                // finishRefresh(2000) closes the indicator two seconds later whether or not the
                // request has answered; a quicker response closes it earlier through
                // finishRefresh(true).
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //触底加载更多
                loadData();
                refreshLayout.finishLoadMore(2000);
            }
        });

    }

    private void loadData() {
        loadOrders();
    }


    private void loadOrders() {
        String token = SpStorage.getStringValue("user", "token");
        Retrofit retrofit = AppClient.getRetrofit();
        ApiStores apiStores = retrofit.create(ApiStores.class);
        Call<ResponseBody> call = apiStores.getOrderList(token, "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse
                    (Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    // listRv is nulled when the bindings are cleared, so a response that arrives
                    // after that returns here without touching any view.
                    if (listRv == null) {
                        return;
                    }
                    try {
                        // The body is read as one string and parsed once, and its code is passed
                        // to ApiCallback.setCode before the success check.
                        JSONObject object = new JSONObject(response.body().string());
                        ApiCallback.setCode(object.getInt("code"));
                        if (object.getInt("code") == 200) {
                            Gson gson = new Gson();
                            List<OrderListBean.ItemBean> data = gson.fromJson(object.getString("result"), new TypeToken<List<OrderListBean.ItemBean>>() {
                            }.getType());

                            if (page == 1) {
                                list.clear();
                                refreshLayout.finishRefresh(true);
                            } else {
                                // On a later page, an empty result marks the end of the data,
                                // which stops further load-more triggers.
                                if (data.size() <= 0) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                refreshLayout.finishLoadMore(true);
                            }
                            list.addAll(data);
                            adapter.notifyDataSetChanged();

                            // Incremented only on a 200 code, so a failed or malformed response
                            // leaves both page and list as they were.
                            page++;
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            ToastUtil.showShort("" + object.getString("message"));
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
                // A network failure closes whichever indicator is active with a failed state and
                // keeps the current rows.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtil.showShort("请检查网络连接");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
