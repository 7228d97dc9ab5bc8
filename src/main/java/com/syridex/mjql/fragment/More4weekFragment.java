/*
 * Lists the apps returned by AppListUtil.getMore4weekUsedList. The user can tick them one by one
 * or all at once, and a system uninstall prompt opens for each ticked app. attachFragment loads
 * the list on a background thread and passes it to handler, which builds the adapter. Selection,
 * search and uninstall all read or replace the adapter's list. Event bus messages, received only
 * between onStart and onStop, filter the list by name prefix or drop apps that are no longer
 * installed.
 */
package com.syridex.mjql.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.More4weekAdapter;
import com.syridex.mjql.base.BaseFragment;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.model.AppFileModel;
import com.syridex.mjql.utils.AppListUtil;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.views.recycleview.LRecyclerView;
import com.syridex.mjql.views.recycleview.OnItemClickListener;
import com.syridex.mjql.views.recycleview.decoration.LinearHeaderFooterItemDecotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class More4weekFragment extends BaseFragment {
  @BindView(R.id.ll_layout) LinearLayout mLayout;
  @BindView(R.id.tv_no) TextView mNoApp;
  @BindView(R.id.tv_total) TextView mTotalApp;
  @BindView(R.id.lrv_app) LRecyclerView mRecyclerView;
  @BindView(R.id.iv_all) ImageView mICheckBox;

  More4weekAdapter mAdapter;

  /**
   * allList holds every loaded app and searchList holds the last prefix-filter result.
   * uninstallList is whatever list the adapter showed when uninstall was last tapped; the 1012
   * event rebuilds the display from it.
   */
  List<AppFileModel> allList = new ArrayList<>();
  List<AppFileModel> searchList = new ArrayList<>();
  List<AppFileModel> uninstallList = new ArrayList<>();
  boolean selectAll = false;


  //判断是否全选
  private boolean isAll(){
    List<AppFileModel> appModelList = mAdapter.getList();
    // An empty or missing list does not count as all selected, so the header checkbox shows as
    // unticked.
    if (appModelList != null && appModelList.size() > 0){
      for (AppFileModel appInfo : appModelList) {
        // 如果有一个不是被选中的,则不是全选状态
        if (!appInfo.isSelect())
          return false;
      }
      return true;
    }
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_allapp;
  }

  @Override
  protected void attachFragment() {
    LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.addItemDecoration(new LinearHeaderFooterItemDecotation(getActivity(), LinearLayoutManager.VERTICAL, new int[]{1,1}));

    //获取app列表
    showLoading();

    new Thread(new Runnable() {
      @Override
      public void run() {
        // Runs off the main thread; the result goes back through handler as message 1 instead of
        // touching views here.
        List<AppFileModel> more4weekList = AppListUtil.getMore4weekUsedList(getActivity());
        Message message = new Message();
        message.what = 1;
        message.obj = more4weekList;
        handler.sendMessage(message);
      }
    }).start();

  }

  @OnClick(R.id.rl_top)
  public void selectClick() {
    List<AppFileModel> appModelList = mAdapter.getList();
    if (appModelList != null && appModelList.size() >0){
      // Reads isAll(), so after single-item clicks the tap still turns the current state over.
      selectAll = !isAll();
      mICheckBox.setImageResource(selectAll ? R.drawable.ic_checkbox_selected : R.drawable.ic_checkbox);
      // Example: with three apps and two ticked, isAll() is false, so selectAll becomes true and
      // all three become ticked.
      for (AppFileModel model : appModelList) {
        model.setSelect(selectAll);
        mRecyclerView.notifyDataSetChanged();
      }
    }
  }

  @OnClick(R.id.uninstall)
  public void uninstall() {
    // 记录应用管理卸载按钮点击
    PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(),
        "应用管理的卸载按钮");
    // Keeps the adapter's current list, full or filtered, so the later 1012 event checks the same
    // apps the user saw when tapping.
    uninstallList = mAdapter.getList();
    if (uninstallList != null && uninstallList.size() > 0) {
      for (AppFileModel appInfo : uninstallList) {
        if (appInfo.isSelect()){
          // One ACTION_DELETE prompt starts for each ticked app; a failed start is swallowed so
          // the other apps still get their prompts.
          try {
            Uri packageUri = Uri.fromParts("package",appInfo.getPkg(), null);
            Intent intent = new Intent(Intent.ACTION_DELETE,packageUri);
            startActivity(intent);
          }catch (Exception e){
          }
        }
      }
    }
  }

  /**
   * 搜索过滤列表，卸载后刷新列表
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventBusMessage message) {
    if (message.getType() == 1009) {
      Pair result = message.getMessage();
      int position = (int) result.first;
      String key = (String) result.second;
      // Only a search aimed at position 0 applies here. The key "Ca" keeps "Camera" and
      // "Calendar", and an empty key keeps every app because startsWith("") is always true.
      if (position != 0)
        return;
      searchList.clear();
      if (allList != null && allList.size() > 0){
        for (int i = 0; i < allList.size(); i++) {
          AppFileModel app = allList.get(i);
          if (app.getName().startsWith(key)){
            searchList.add(app);
          }
        }
        mAdapter.setList(searchList);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.notifyDataSetChanged();
        mTotalApp.setText(searchList.size() + getString(R.string.app_manager_num));
      }
    }
    //更新卸载
    if (message.getType() == 1012){
      if (uninstallList.size() == 0) return;
      for (int i = 0; i < uninstallList.size(); i++) {
        AppFileModel app = uninstallList.get(i);
        // An app leaves the list only if it was ticked and the package manager no longer knows its
        // package.
        if (app.isSelect() && isUninstallApp(getActivity(),app.getPkg())){
          uninstallList.remove(app);
          // A search result is a list of its own, so the app also leaves the full list.
          allList.remove(app);
          // Steps back after a removal so the element that moved into slot i is also checked.
          // Removing A from [A, B, C] at i = 0 sets i to -1, and the loop then reads B at index 0.
          i--;
        }
      }
      mAdapter.setList(uninstallList);
      mAdapter.notifyDataSetChanged();
      mRecyclerView.notifyDataSetChanged();
      mTotalApp.setText(uninstallList.size() + getString(R.string.app_manager_num));
    }
  }

  /**
   * Returns true when the lookup throws NameNotFoundException, which means the package is no
   * longer installed.
   */
  private boolean isUninstallApp(Context context, String packageName) {
    try {
      ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
      return applicationInfo == null;
    } catch (PackageManager.NameNotFoundException ex) {
      return true;
    }
  }

  /**
   * The no-argument constructor binds handleMessage to the looper of the thread that created the
   * fragment, normally the main thread, so the view updates below run on that thread.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        hideLoading();
        final List<AppFileModel> appList = (List<AppFileModel>) msg.obj;
        // A null or empty result shows the no-app text instead, and mAdapter stays unset.
        if (appList != null && appList.size() > 0){
          allList = appList;
          mAdapter = new More4weekAdapter();
          mAdapter.setList(appList);
          mRecyclerView.setAdapter(mAdapter);
          mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
              List<AppFileModel> appModelList = mAdapter.getList();
              if (appModelList != null && appModelList.size() >0) {
                boolean isSelect = appModelList.get(position).isSelect();
                appModelList.get(position).setSelect(!isSelect);
                mRecyclerView.notifyDataSetChanged();
                // Rechecks the header checkbox after each single tap, so ticking the last unticked
                // app also shows the header as ticked.
                mICheckBox.setImageResource(isAll() ? R.drawable.ic_checkbox_selected : R.drawable.ic_checkbox);
              }

            }
          });
          mTotalApp.setText(appList.size() + getString(R.string.app_manager_num));
          mLayout.setVisibility(View.VISIBLE);
          mNoApp.setVisibility(View.GONE);
        }else{
          mLayout.setVisibility(View.GONE);
          mNoApp.setVisibility(View.VISIBLE);
        }
      }
    }

  };

  @Override
  public void onStart() {
    super.onStart();
    // The fragment is registered only while started, so search and uninstall events posted while
    // it is stopped do not reach it.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }
}
