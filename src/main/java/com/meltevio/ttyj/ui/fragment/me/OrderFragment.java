/*
 * Shows a paged list of the current user's order records, filtered by an integer type taken from
 * the fragment arguments. loadData calls Retrofit directly with the stored token, parses the JSON
 * reply by hand, and appends each page to the one list that backs the adapter. Pull-to-refresh and
 * an "orderRefresh" bus message of 1 reset the page to 1, while load-more asks for the current
 * page. The page counter only advances after a successful reply, so a failed request asks for the
 * same page again next time.
 */
package com.meltevio.ttyj.ui.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpFragment;
import com.meltevio.ttyj.listener.FragmentBackHandler;
import com.meltevio.ttyj.model.me.OrderJiLuEntity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.net.AppClient;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.activity.me.OrderInfoActivity;
import com.meltevio.ttyj.ui.adapter.me.OrderJiLuAdapter;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.utils.ToastUtil;
import com.meltevio.ttyj.widget.CustomRefreshFooter;
import com.meltevio.ttyj.widget.CustomRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFragment extends BaseMvpFragment<NullPresenter> implements FragmentBackHandler, NullView {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    OrderJiLuAdapter adapter;
    Flowable<Integer> flowable;
    /**
     * Backs the adapter directly: page 1 clears it, later pages append to it, and item clicks
     * index into it.
     */
    List<OrderJiLuEntity.DataBean2> list = new ArrayList<>();
    View rootView;

    /**
     * Order category sent with every request, read from the "intentType" argument.
     */
    int intentType = 0;
    /**
     * Next page to request, starting at 1.
     */
    int page = 1;
    /**
     * Page size sent with every request.
     */
    int num = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once and keeps the result, so a recreated view reuses the same hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_huodong_list, container, false);
        }
        return rootView;
    }

    /**
     * Subscribes to the "orderRefresh" bus key; a value of 1 reloads from the first page and any
     * other value is ignored.
     */
    private void RxListener() {
        flowable = RxFlowableBus.getInstance().register("orderRefresh");
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer == 1) {
                    page = 1;
                    loadData();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the subscription that RxListener registered under the same key.
        RxFlowableBus.getInstance().unregister("orderRefresh", flowable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set on this fragment; if the "intentType" key is absent, getInt
        // returns 0.
        intentType = getArguments().getInt("intentType");
        initView();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    private void initView() {
        RxListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new OrderJiLuAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                // The position indexes the same list the adapter displays, so the clicked record
                // is passed to the detail screen.
                intent.putExtra("dataBean", list.get(position));
                startActivity(intent);
            }
        });
        initRefresh();
        // The first load uses the current page, which is 1 on a fresh fragment.
        loadData();
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No page reset here: the last successful reply already advanced page to the next
                // one.
                loadData();
            }
        });
    }

    private void loadData() {
        String user_token = SpStorage.getStringValue("user", "token");

        AppClient.getRetrofit().create(ApiStores.class).orderJiLu(user_token, intentType, page, num).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // recyclerView is nulled when the bindings are cleared, so a late reply for a
                // destroyed view is dropped here.
                if (response == null || response.body() == null || recyclerView == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The server code is recorded in ApiCallback before branching; only 0 counts
                    // as success.
                    ApiCallback.setCode(jsonObject.getInt("code"));
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        List<OrderJiLuEntity.DataBean2> datas = gson.fromJson(jsonObject.getString("data"), new TypeToken< List<OrderJiLuEntity.DataBean2>>(){}.getType());
                        // Page 1 replaces the list and ends the refresh spinner, and later pages
                        // append. For example, after pages 1 and 2 load, page is 3; if page 3
                        // comes back with 0 items, setNoMoreData(true) stops further load-more.
                        if (page == 1) {
                            list.clear();
                            refreshLayout.finishRefresh(true);
                        } else {
                            if (datas.size() <= 0) {
                                refreshLayout.setNoMoreData(true);
                            }
                            refreshLayout.finishLoadMore(true);
                        }
                        list.addAll(datas);
                        adapter.notifyDataSetChanged();
                        // Only a successful reply advances the page, so load-more continues from
                        // here.
                        page++;
                    } else {
                        // Both indicators are stopped because the request may have come from a
                        // refresh or from a load-more.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        ToastUtil.showShort("" + jsonObject.getString("message"));
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Network failures show a toast asking the user to check the connection.
                ToastUtil.showShort("请检查网络连接");
            }
        });
    }
}
