/*
 * Shows captured notifications as rows of app icon, title, text and timestamp taken from
 * NotificationUIModel. The icon comes from the installed package named in each model. When that
 * package cannot be loaded, getRandomIcon maps a few fixed package names to bundled drawables and
 * gives the launcher icon to the rest. The list is set by reference through setList and must be
 * set before the RecyclerView asks for its size.
 */
package com.syridex.mjql.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.model.NotificationUIModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for package lookups and resource loading in getAppIcon and getRandomIcon.
     */
    private Context mContext;
    private List<NotificationUIModel> mList;

    public void setList(List<NotificationUIModel> list) {
        mList = list;
    }
    public List<NotificationUIModel> getList() {
        return mList;
    }
    public NotificationAdapter(Context context){
        mContext=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationUIModel notificationModel = mList.get(position);
        if (holder instanceof ViewHolder){
            String pkg = notificationModel.getPkg();
            ViewHolder notificationHolder = (ViewHolder)holder;
            // The icon is looked up through PackageManager on every bind.
            notificationHolder.icon.setImageDrawable(getAppIcon(mContext,pkg));
            notificationHolder.title.setText(notificationModel.getTitle());
            notificationHolder.text.setText(notificationModel.getText());
            // Formats the epoch-millisecond time to the second in the default time zone, with a
            // new formatter created on each bind.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = format.format(new Date(notificationModel.getTime()));
            notificationHolder.time.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * 获得各个APP的icon
     */
    private Drawable getAppIcon(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed; the
        // catch turns that, like any other exception, into a fallback icon, and the null check
        // covers a null return.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return getRandomIcon(context, packageName);
            }
            return packageInfo.applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            return getRandomIcon(context, packageName);
        }
    }
    /**
     * Case labels fall through in pairs, so two names share one drawable; for example
     * com.usb.random and com.overlay.random both get notification_usb. Any unlisted name gets the
     * app's launcher icon.
     */
    private Drawable getRandomIcon(Context context, String packageName){
        switch (packageName){
            case "com.battery.random":
            case "com.ui.random":
                return context.getResources().getDrawable(R.drawable.notification_battery);
            case "com.appstore.random":
                return context.getResources().getDrawable(R.drawable.notification_appstore);
            case "com.overlay.random":
            case "com.usb.random":
                return context.getResources().getDrawable(R.drawable.notification_usb);
            case "com.browser.random":
                return context.getResources().getDrawable(R.drawable.notification_browser);
        }
        return context.getResources().getDrawable(R.mipmap.ic_launcher);
    }


    /**
     * Position doubles as view type, so every row keeps its own holder pool.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView text;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.notification_icon);
            title = itemView.findViewById(R.id.notification_title);
            text = itemView.findViewById(R.id.notification_text);
            time = itemView.findViewById(R.id.notification_time);
        }
    }
}
