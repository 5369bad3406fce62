/*
 * Shows LiftBean repair records as RecyclerView rows, with an optional header view at position 0,
 * using the same header offset scheme as the maintenance list. Each row shows the registration
 * code, install position, creation time and maintainer name, and its start view gets its label at
 * bind time. Confirming the dialog posts addWorkSpv with workType=1 and only a workId, then toasts
 * the reply text or an error message.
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
import cn.telravio.lift.models.LiftBean;
import cn.telravio.lift.models.SuperModel;
import cn.telravio.lift.utils.Utils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class WaitRepairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only in onBindViewHolder, so setting it affects rows bound afterwards.
     */
    private OnItemClickListener mListener;
    private Context mContext;
    private ArrayList<LiftBean> mDatas = new ArrayList<>();

    public static final int TYPE_HEADER = 0;

    public static final int TYPE_NORMAL = 1;





    public interface OnItemClickListener {
        void onItemClick(int position, LiftBean work);
    }

    public void  setOnItemClickListener(OnItemClickListener li) {
        this.mListener = li;
    }

/**
 * Only stores the context; onCreateViewHolder later overwrites it with the parent's context.
 */
public WaitRepairAdapter(Context context) {
        this.mContext = context;

        }

        private View mHeaderView;

/**
 * 把头布局暴露在外面
 */
public void  setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Paired with getItemCount adding one once a header exists.
        notifyItemInserted(0);
        }

/**
 * 有数据后再进行添加
 */
public void addDatas(ArrayList<LiftBean> datas) {
        // Appends to the existing rows and then rebinds all of them.
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
        }

public View getHeaderView() {
        return mHeaderView;
        }

@Override
public int getItemViewType(int position) {
        // Without a header, position 0 is an ordinary record row.
        if (mHeaderView == null)return TYPE_NORMAL;
        if (position == 0)return TYPE_HEADER;
        return TYPE_NORMAL;
        }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();

        if(mHeaderView != null && viewType == TYPE_HEADER){
        Holder holder = new Holder(mHeaderView);
        return holder;
        }
        // This adapter uses the repair row layout, whose ids differ from the maintenance layout's.
        View layout =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_supervise_layout, parent, false);
        Holder holder = new Holder(layout);

        return holder;
        }

/**
 * 对Item进行赋值
 */
@Override
public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Header holders have no bound fields, so binding stops here for them.
        if (getItemViewType(position) == TYPE_HEADER)return;

// Subtracts the header slot: layout position 1 with a header reads mDatas index 0.
final int pos = getRealPosition(viewHolder);
final LiftBean work = mDatas.get(pos);

        if (viewHolder instanceof Holder) {
        ((Holder) viewHolder).regCode.setText(work.getRegCode());
        ((Holder) viewHolder).installPosition.setText( work.getInstallPosition());
        ((Holder) viewHolder).createTime.setText( work.getCreateTime());
        ((Holder) viewHolder).maintenerName.setText(work.getMaintenerName());
        ((Holder) viewHolder).start.setText("发起催办");
        ((Holder) viewHolder).start.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // Only the record id is passed; this request carries no device id.
        showDialog(work.getId());
        }
        });


        if (mListener != null) {
        // 如果设置了回调，则设置点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        mListener.onItemClick(pos, work);
        }
        });
        }
        }
        }


        private void showDialog(final String id){
//创建对话框
        new AlertDialog.Builder(mContext)
        .setTitle("是否发起催办")
        .setMessage("是否发起催办！")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int which) {
        //点击确认后执行事件
        dialog.cancel();
        // The dialog is cancelled before the request starts, so it closes without waiting for the
        // server.
        addWorkSpv(id);
        }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        }
        })
        .show();
        }

/**
 * workType=1 distinguishes these requests from the maintenance list's workType=0 for the same
 * action.
 */
private void  addWorkSpv(final String id){
        String url =   ConfigValue.IP + "/mam/api/lift/interface.jsp" +
        "?action=addWorkSpv" +
        "&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET" +
        "&memberId=" + ConfigValue.memberId +
        "&workId=" + id +
        "&workType=1";
        // Posts with no separate parameters because everything travels in the query string.
        OkHttpClientManager.postAsyn(mContext, url, null, new BaseDelegate.ResultCallback<SuperModel>() {
@Override
        public void onError(Request request, Object tag, Exception e) {
        Utils.showToast(
        mContext,
        ExceptionHelper.getMessage(e, mContext)
        );
        }

@Override
        public void onResponse(SuperModel response, Object tag) {

        // The server's text is shown for both success and failure replies.
        Toast.makeText(mContext, response.getText(), Toast.LENGTH_SHORT).show();
        if(response.isResult()){

        }
        }
        },true);

        }


/**
 * 得到真实的位置
 */
public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Counts the header view, hence the subtraction when one is set.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
        }

@Override
public int getItemCount() {
        // Example: 4 records with a header give 5 positions.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
        }

class Holder extends RecyclerView.ViewHolder  {

    TextView regCode;
    TextView installPosition;
    TextView createTime;
    TextView maintenerName;
    TextView lift_detail;
    TextView start;

    public Holder(View itemView) {
        super(itemView);
        // Header holders skip the lookups and keep null fields.
        if (itemView == mHeaderView)return;

        regCode = (TextView) itemView.findViewById(R.id.regCode);
        installPosition = (TextView) itemView.findViewById(R.id.installPosition);
        createTime = (TextView) itemView.findViewById(R.id.createTime);
        maintenerName = (TextView) itemView.findViewById(R.id.maintenerName);
        lift_detail = (TextView) itemView.findViewById(R.id.lift_detail);
        // This layout's id uses capital "Start", unlike the maintenance row's "start".
        start = (TextView) itemView.findViewById(R.id.Start);

    }

}

}
