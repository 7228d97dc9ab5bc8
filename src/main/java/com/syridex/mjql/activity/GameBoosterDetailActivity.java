/*
 * Lists installed apps so the user can tick the games to boost, and saves the ticked package names
 * under the same key GameBoosterActivity reads. attachActivity loads the saved list into
 * mSelectedList, shows a loading state and fetches apps on a worker thread. That thread hands the
 * apps to a Handler with what = 1. The handler hides loading, marks saved apps via filterList, and
 * installs a GameAdapter whose item clicks go to executeSelect. Each click toggles one app and
 * rewrites the cache at once, so the caller reads current data when it regains control.
 */
package com.syridex.mjql.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.GameAdapter;
import com.syridex.mjql.base.BaseActivity;
import com.syridex.mjql.model.AppFileModel;
import com.syridex.mjql.utils.AppListUtil;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.views.recycleview.LRecyclerView;
import com.syridex.mjql.views.recycleview.decoration.LinearHeaderFooterItemDecotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameBoosterDetailActivity extends BaseActivity {
    @BindView(R.id.rv_game_list)
    LRecyclerView rvGameList;

    private static final String TAG = GameBoosterDetailActivity.class.getCanonicalName();
    /**
     * Must equal GameBoosterActivity.S_SELECTED_APP_CACHE_KEY, because both classes read and write
     * the same entry.
     */
    private static final String S_SELECTED_APP_CACHE_KEY = "SelectedAppCacheKey";
    private GameAdapter mGameAdapter;

    /**
     * Package names currently ticked, with new ones appended at the end. Its toString form is what
     * gets stored.
     */
    private List<String> mSelectedList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_select_detail;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(R.string.game_speed_up));
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvGameList.setLayoutManager(manager);
        rvGameList.addItemDecoration(new LinearHeaderFooterItemDecotation(this, 1, new int[]{1,1}));
        showLoading();

        mSelectedList = new ArrayList<>();
        String selectedCache = (String) SharePreferenceUtil.get(this, S_SELECTED_APP_CACHE_KEY, "");
        if (!TextUtils.isEmpty(selectedCache)) {   // 存入到list
            // Same cleaning as GameBoosterActivity.filterCacheData, turning "[a, b]" back into the
            // list [a, b].
            selectedCache = selectedCache.replace("[", "").replace("]", "").replace(" ","");
            List<String> cacheList = Arrays.asList(selectedCache.split(","));
           mSelectedList.addAll(cacheList);
        }

        // A no-argument Handler processes messages on the looper of the thread running
        // attachActivity, so the views may be touched inside handleMessage.
        final Handler handler = new Handler() {
            // 2.重写消息处理函数
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:         // 获取到已经安装的列表
                        hideLoading();
                        final List<AppFileModel> list = (List<AppFileModel>) msg.obj;
                        // With a null or empty app list, only the loading state is removed and no
                        // adapter is set.
                        if(list != null && list.size() > 0) {
                            filterList(list);
                            mGameAdapter =  new GameAdapter();
                            mGameAdapter.setList(list);
                            rvGameList.setAdapter(mGameAdapter);
                            rvGameList.setOnItemClickListener((view,position) -> {
                                executeSelect(mGameAdapter.getList(), position);
                            });
                        }

                        break;
                }
            }
        };

        // 1.创建工作线程
        new Thread(() -> {
            // 3.向主线程发消息
            Message msg = new Message();
            msg.what = 1;
            // The app scan runs off the calling thread; its result travels in msg.obj and is cast
            // back in handleMessage.
            msg.obj = AppListUtil.getAllUsedList(this);
            handler.sendMessage(msg);
        }).start();
    }

    /**
     * Sets the select flag on each app whose package exactly matches an entry in mSelectedList. It
     * only sets flags and never clears them.
     */
    private void filterList(List<AppFileModel> list ){
        if(mSelectedList.size() == 0){
            return;
        }else{
            Log.i(TAG,"缓存数据不为空，开始过滤 "+mSelectedList);
            for(int i =0 ;i < list.size(); i++){
                for(String selectedPkg : mSelectedList){
                    if (selectedPkg.equals(list.get(i).getPkg()))
                        list.get(i).setSelect(true);
                }
            }
        }
    }



    private void executeSelect(List<AppFileModel> data,int position){
        if (data != null && data.size() > 0) {

            if (data.get(position).isSelect()) {   // true 当前选中  则取消
                data.get(position).setSelect(false);
                if(mSelectedList.size() != 0){        // 清除已选中的应用包名
                    // Walks backwards so that removing index i does not shift entries still to be
                    // checked. Every copy of the package is removed, e.g. [a, b, a] minus a leaves
                    // [b].
                    for(int i = (mSelectedList.size() -1); i >= 0 ;i--){
                        String currentPkgName = data.get(position).getPkg();
                        if (mSelectedList.get(i).equals(currentPkgName)){
                            Log.i(TAG,"清除包名"+mSelectedList.get(i));
                            mSelectedList.remove(i);
                        }
                    }
                }
            } else {               // false 当前 未选中 则选中
                data.get(position).setSelect(true);
                String pkg = data.get(position).getPkg();
                Log.i(TAG,"选中应用"+data.get(position).getName());
                mSelectedList.add(pkg);
            }
            // Saved after every toggle as List.toString(): [a, b] is stored as "[a, b]", and an
            // emptied list as "[]".
            SharePreferenceUtil.put(this, S_SELECTED_APP_CACHE_KEY, mSelectedList.toString());

            rvGameList.notifyDataSetChanged();
        }
    }
}
