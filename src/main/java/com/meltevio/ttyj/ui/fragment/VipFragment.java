/*
 * Shows two lists of shows: a horizontal recommended row and a vertical list of followed shows,
 * each filled from its own network request whose raw JSON is parsed with JSONObject and Gson. Each
 * list is a single ArrayList owned by the fragment and shared with its adapter; every successful
 * response clears and refills that list in place and then notifies the adapter. onViewCreated runs
 * initView, which sets up pull-to-refresh, subscribes to the "ZhuiJuRefresh" bus key, builds both
 * adapters and their click handlers, and only then starts loadData. A bus event or a
 * pull-to-refresh triggers a refetch, and tapping an item opens that show through SetUpUtils.
 */
package com.meltevio.ttyj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.adapter.home.TuiJianListAdapter;
import com.meltevio.ttyj.ui.adapter.home.ZhuiJuListAdapter;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
import com.meltevio.ttyj.utils.RYHDialogUtils;
import com.meltevio.ttyj.utils.SetUpUtils;
import com.meltevio.ttyj.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipFragment extends BaseMvpFragment<NullPresenter>
        implements NullView, FragmentBackHandler {
    /**
     * Inflated once and returned again on later onCreateView calls, so a recreated view reuses the
     * same tree while initView still runs again for it.
     */
    View rootView;

    /**
     * The exact stream registered under "ZhuiJuRefresh"; it is kept so the same instance can be
     * passed back to unregister.
     */
    Flowable<Integer> flowable;

    @BindView(R.id.zhuiju_tuijian_rv)
    RecyclerView tuijianRv;

    @BindView(R.id.zhuiju_julu_rv)
    RecyclerView zhuijuRv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.none_lin)
    LinearLayout noneLin;

    TuiJianListAdapter tuijianadapter;
    /**
     * The same list object is handed to TuiJianListAdapter, and the click handler indexes into it
     * by position. It must therefore be refilled in place rather than replaced.
     */
    List<HomeJuListBean.ItemBean> tuijianlist = new ArrayList<>();

    ZhuiJuListAdapter zhuiJuListAdapter;
    /**
     * Shared with ZhuiJuListAdapter in the same way. Both item clicks and the more-button dialog
     * read entries from it by adapter position.
     */
    List<HomeJuListBean.ItemBean> zhuiJulist = new ArrayList<>();

    //创建订阅者
    private void RxListener() {
        // This key must match the one used in onDestroy, and this same flowable instance is passed
        // back there to unregister. A recreated view runs this again: the earlier stream goes first.
        RxFlowableBus.getInstance().unregister("ZhuiJuRefresh", flowable);
        flowable = RxFlowableBus.getInstance().register("ZhuiJuRefresh");
        // The posted Integer is ignored: any event under the key simply refetches the followed
        // list.
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                getZhuiJu();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens when the fragment itself is destroyed, not its view, so one
        // subscription survives view recreation until RxListener replaces it.
        super.onDestroy();
        //取消订阅者
        RxFlowableBus.getInstance().unregister("ZhuiJuRefresh", flowable);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vip, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when rootView was reused, so adapters and
        // listeners are rebuilt and both lists are refetched each time.
        initView();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initView() {
        // Adapters are created before loadData at the end, because the response callbacks call
        // notifyDataSetChanged on them.
        initRefresh();

        RxListener();

        // Horizontal, non-reversed layout for the recommended row; the followed list below uses
        // the default vertical layout.
        tuijianRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        tuijianadapter = new TuiJianListAdapter(getActivity(), tuijianlist);
        tuijianRv.setAdapter(tuijianadapter);
        tuijianadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recommended items are opened by getId, whereas followed items are opened by
                // getTvId plus their getSeries value.
                SetUpUtils.openThisJu(getActivity(), tuijianlist.get(position).getId(), "" + tuijianlist.get(position).getTvName());
            }
        });

        zhuijuRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        zhuiJuListAdapter = new ZhuiJuListAdapter(getActivity(), zhuiJulist);
        zhuijuRv.setAdapter(zhuiJuListAdapter);
        zhuiJuListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SetUpUtils.openThisJu(getActivity(),
                        zhuiJulist.get(position).getTvId(),
                        "" + zhuiJulist.get(position).getTvName(),
                        zhuiJulist.get(position).getSeries());
            }
        });

        // Only the view with id item_zhuiju_more_img reacts; any other child click falls through
        // to default and does nothing.
        zhuiJuListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_zhuiju_more_img:
                        RYHDialogUtils.showZhuiJuDialog(getActivity(), new RYHDialogUtils.RYHDialogListener() {
                            @Override
                            public void selectTrue() {
                                // Calls setZhuiJu with the item's tvId and false. The local list
                                // is left as it is here and changes only when getZhuiJu next
                                // reloads it.
                                SetUpUtils.setZhuiJu(zhuiJulist.get(position).getTvId(), false);
                            }

                            @Override
                            public void selectFalse() {

                            }
                        });
                        break;

                    default:
                        break;

                }

            }
        });

        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Both requests run asynchronously and independently. Each one updates only its own list,
        // and either may finish first.
        getTuiJian();
        getZhuiJu();
    }

    private void initRefresh() {

        // Load-more is switched off, so the load-more listener below, which would reload both
        // lists the same way, is not triggered by the user.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
                // Ends the refresh animation after a fixed 2000 ms, whether or not the two
                // requests have returned by then.
                refreshLayout.finishRefresh(2000);
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * 获取推荐
     */
    private void getTuiJian() {
        // A new ApiStores proxy is created from the shared Retrofit instance on every call.
        ApiStores apiStores = AppClient.getRetrofit().create(ApiStores.class);
        apiStores.getTuiJianList(0).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                // A null response or body is ignored silently, with no toast.
                if (response != null && response.body() != null) {
                    // Once the view bindings are cleared, the body is closed unread, which
                    // releases the connection, and neither the list nor the adapter is touched.
                    if (zhuijuRv == null) {
                        response.body().close();
                        return;
                    }
                    try {
                        JSONObject responseObj = new JSONObject(response.body().string());
                        // The code is passed to ApiCallback before it is checked here. Only 200
                        // parses "result" as a list; any other code shows "message" in a toast.
                        ApiCallback.setCode(responseObj.getInt("code"));
                        if (responseObj.getInt("code") == 200) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<HomeJuListBean.ItemBean>>() {
                            }.getType();
                            // If "result" is missing, getString throws a JSONException, which is
                            // caught below and leaves the list unchanged.
                            List<HomeJuListBean.ItemBean> list = gson.fromJson(
                                    responseObj.getString("result"), listType);

                            // Contents are replaced rather than appended: a list of 3 items
                            // followed by a response of 5 ends with 5.
                            tuijianlist.clear();
                            tuijianlist.addAll(list);
                            tuijianadapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort("" + responseObj.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A JSONException from malformed text or a missing key, and an IOException
                        // from reading the body, are only printed, so the UI keeps its previous
                        // data.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On transport failure a toast is shown and the current list stays as it was.
                ToastUtil.showShort("请检查网络连接");
            }
        });
    }

    /**
     * 获取追剧
     */
    private void getZhuiJu() {
        ApiStores apiStores = AppClient.getRetrofit().create(ApiStores.class);
        apiStores.getLikeList(0).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                // Same handling as getTuiJian, except that the empty-state view is updated before
                // the list is refilled.
                if (response != null && response.body() != null) {
                    if (tuijianRv == null) {
                        response.body().close();
                        return;
                    }
                    try {
                        JSONObject responseObj = new JSONObject(response.body().string());
                        ApiCallback.setCode(responseObj.getInt("code"));
                        if (responseObj.getInt("code") == 200) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<HomeJuListBean.ItemBean>>() {
                            }.getType();
                            List<HomeJuListBean.ItemBean> list = gson.fromJson(
                                    responseObj.getString("result"), listType);

                            // Controls the empty state: 0 items shows noneLin, and 1 or more hides
                            // it. It is set only on a 200 response.
                            if (list.size() > 0) {
                                noneLin.setVisibility(View.GONE);
                            } else {
                                noneLin.setVisibility(View.VISIBLE);
                            }

                            zhuiJulist.clear();
                            zhuiJulist.addAll(list);
                            zhuiJuListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort("" + responseObj.getString("message"));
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
                ToastUtil.showShort("请检查网络连接");
            }
        });
    }

}
