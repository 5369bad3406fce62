/*
 * Shows LiftDailySchedue records as RecyclerView rows, with an optional header view at position 0.
 * Each row shows the registration code, install position, demand time, maintenance category and
 * maintainer name. Tapping a row's start view opens a confirm dialog, and confirming posts an
 * addWorkSpv request with workType=0 through OkHttpClientManager. The reply text or an error
 * message is then shown as a toast. A header shifts every data index by one: getItemCount adds
 * one, getItemViewType reports position 0 as the header, and getRealPosition subtracts one before
 * mDatas is indexed.
 */
package cn.telravio.lift.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.telravio.lift.R;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.models.SuperModel;
import cn.telravio.lift.utils.Utils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class WaitMaintainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional row-click callback, read at bind time, so rows bound before it is set get no item
     * click listener until they are bound again.
     */
    private OnItemClickListener mListener;
    private Context mContext;
    /**
     * Grows only through addDatas; nothing here removes or replaces entries.
     */
    private ArrayList<LiftDailySchedue> mDatas = new ArrayList<>();

    public static final int TYPE_HEADER = 0;

    public static final int TYPE_NORMAL = 1;

    private String[] mImages;
    private LayoutInflater mInflater;

    public interface OnItemClickListener {
        void onItemClick(int position, LiftDailySchedue work);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        this.mListener = li;
    }

    public WaitMaintainAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    private View mHeaderView;

    /**
     * 把头布局暴露在外面
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports an insertion at 0 because getItemCount grows by one once mHeaderView is
        // non-null.
        notifyItemInserted(0);
    }

    /**
     * 有数据后再进行添加
     */
    public void addDatas(ArrayList<LiftDailySchedue> datas) {
        // addAll throws NullPointerException for a null list; notifyDataSetChanged rebinds every
        // row, the header slot included.
        this.mDatas.addAll(datas);

        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        // With no header every position is a data row, so the header type is never returned.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the RecyclerView's, which the dialog and toasts
        // later use.
        this.mContext = parent.getContext();

        // The header holder wraps the single shared header view, and Holder's constructor skips
        // its field lookups for it.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            Holder holder = new Holder(mHeaderView);
            return holder;
        }

        // Inflating against parent with attachToRoot false applies the parent's layout params but
        // leaves attaching the row to RecyclerView.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supervise_maintain_layout, parent, false);
        Holder holder = new Holder(layout);

        return holder;
    }

    /**
     * 对Item进行赋值
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Header rows have no TextView fields set, so they must return before any data is bound.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // Takes the holder's layout position instead of the position argument; with a header,
        // layout position 3 maps to mDatas index 2.
        final int pos = getRealPosition(viewHolder);
        final LiftDailySchedue work = mDatas.get(pos);

        if (viewHolder instanceof Holder) {
            ((Holder) viewHolder).regCode.setText(work.getRegCode());
            ((Holder) viewHolder).installPosition.setText( work.getInstallPosition());
            ((Holder) viewHolder).demandTime.setText(work.getDemandTime());
            ((Holder) viewHolder).maintenCategoryName.setText(work.getMaintenCategoryName());
            ((Holder) viewHolder).maintenerAssistName.setText(work.getMaintenerName());
            ((Holder) viewHolder).start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // work is captured per bind, so the dialog acts on the record this row showed
                    // when it was last bound.
                    showDialog(work.getId(), work.getDeviceId());
                }
            });


            if (mListener != null) {
        // 如果设置了回调，则设置点击事件
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos is fixed at bind time and goes stale if items shift without a
                        // rebind.
                        mListener.onItemClick(pos, work);
                    }
                });
            }
        }
    }

    private void showDialog(final String id, final String deviceId) {

        //创建对话框
        new AlertDialog.Builder(mContext)
                .setTitle("是否发起催办")
                .setMessage("是否发起催办！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击确认后执行事件
                        dialog.cancel();
                        // Dismisses the dialog first, then starts the asynchronous request; the
                        // dialog does not wait for the reply.
                        addWorkSpv(id, deviceId);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                })
                .show();

    }

    /**
     * Builds the whole request as a query string and posts it with no separate parameters;
     * workType=0 tags the request as maintenance-type in this adapter.
     */
    private void addWorkSpv(final String id, final String deviceId) {
        String url = "";
        // When id is empty the query also carries deviceId: id "" with deviceId "D1" gives
        // "...&workId=&deviceId=D1&workType=0". A null id throws here.
        if(id.equals("")){
             url = ConfigValue.IP + "/mam/api/lift/interface.jsp" +
                    "?action=addWorkSpv" +
                    "&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET" +
                    "&memberId=" + ConfigValue.memberId +
                    "&workId=" + id +
                    "&deviceId=" + deviceId +
                    "&workType=0";
        }else{
            url = ConfigValue.IP + "/mam/api/lift/interface.jsp" +
                    "?action=addWorkSpv" +
                    "&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET" +
                    "&memberId=" + ConfigValue.memberId +
                    "&workId=" + id +
                    "&workType=0";
        }

        // Network failures are turned into a readable message by ExceptionHelper and shown through
        // Utils.showToast.
        OkHttpClientManager.postAsyn(mContext, url,  null, new BaseDelegate.ResultCallback<SuperModel>() {

            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(
                        mContext,
                        ExceptionHelper.getMessage(e, mContext)
                );
            }

            @Override
            public void onResponse(SuperModel response, Object tag) {

                // The server text is shown whatever the result flag says.
                Toast.makeText(mContext, response.getText(), Toast.LENGTH_SHORT).show();
                if (response.isResult()) {

                }
            }
        },true);

    }


    /**
     * 得到真实的位置
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Layout position reflects the current layout, which can differ from the adapter position
        // while updates are pending.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Example: 5 records with a header give 6 positions, 0 to 5.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView regCode;
        TextView installPosition;
        TextView demandTime;
        TextView maintenCategoryName;
        TextView maintenerAssistName;
        TextView lift_detail;
        TextView start;

        public Holder(View itemView) {
            super(itemView);
            // A header holder keeps every TextView field null; this is valid only because
            // onBindViewHolder returns for header rows first.
            if (itemView == mHeaderView) return;

            regCode = (TextView) itemView.findViewById(R.id.regCode);
            installPosition = (TextView) itemView.findViewById(R.id.installPosition);
            demandTime = (TextView) itemView.findViewById(R.id.demandTime);
            maintenCategoryName = (TextView) itemView.findViewById(R.id.maintenCategoryName);
            maintenerAssistName = (TextView) itemView.findViewById(R.id.maintenerAssistName);
            lift_detail = (TextView) itemView.findViewById(R.id.lift_detail);
            start = (TextView) itemView.findViewById(R.id.start);

        }

}




}
