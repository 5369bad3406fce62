/*
 * Shows LiftBean emergency-repair records as rows, and the type string given at construction
 * decides what each row's action button does. A finished type opens RepairDetailAct, the
 * unfinished type asks whether to cancel, and any other value opens ComfiredRepairAct. Cancelling
 * goes from showDialog to cancelRepair, which posts an asynchronous request. On a true result, the
 * callback removes the matching record from the held list and refreshes through setDatas. The list
 * is shared by getView, onItemClick and that callback, and every dialog and launch uses the
 * constructor's Context.
 */
package cn.telravio.lift.lift.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.telravio.lift.R;
import cn.telravio.lift.act.safer.ComfiredRepairAct;
import cn.telravio.lift.act.worker.LiftDetailAct;
import cn.telravio.lift.act.worker.RepairDetailAct;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.LiftBean;
import cn.telravio.lift.models.SuperModel;
import cn.telravio.lift.utils.Utils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class SaferRepairAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Empty until setDatas, so the list shows no rows at first.
     */
    private ArrayList<LiftBean> liftBeens=new ArrayList<LiftBean>();
    /**
     * Chooses both the button label in getView and the action in the click handler; it must be
     * non-null because equals is called on it.
     */
    private String type;
    private Context context;


    public SaferRepairAdapter(Context context, String type) {
        this.type = type;
        this.context=context;
    }


    /**
     * Subtracts one from the list position, so position 1 maps to record 0, which fits one extra
     * row placed ahead of the adapter's rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final LiftBean work = liftBeens.get(position - 1);
        Intent intent =new Intent(context, LiftDetailAct.class);
        intent.putExtra("id",work.getDeviceId());
        context.startActivity(intent);
    }

    /**
     * Stores the given list itself, so cancelRepair later removes items from that same object.
     */
    public void setDatas(ArrayList<LiftBean> liftBeens) {
        this.liftBeens=liftBeens;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return liftBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Finds the child views only once per inflated row and reuses the holder stored in the tag
        // afterwards.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,R.layout.item_repair_comfirm_layout,null);
            holder.repairStart=convertView.findViewById(R.id.repairStart);
            holder.regCode=(TextView)convertView.findViewById(R.id.regCode);
            holder.installPosition=(TextView)convertView.findViewById(R.id.installPosition);
            holder.maintenerName=(TextView)convertView.findViewById(R.id.maintenerName);
            holder.lift_detail=(TextView)convertView.findViewById(R.id.lift_detail);
            holder.Start=(TextView)convertView.findViewById(R.id.Start);
            holder.createTime=(TextView)convertView.findViewById(R.id.createTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiftBean bean=liftBeens.get(position);
        holder. regCode.setText(bean.getRegCode());
        holder.maintenerName.setText(bean.getMaintenerName());
        holder.installPosition.setText(bean.getInstallPosition());
        // The field named createTime shows getEndTime.
        holder.createTime.setText(bean.getEndTime());
        // The label chain and the click chain below test the same types in the same order;
        // changing one without the other would pair a label with a different action.
        if (type.equals(Utils.repair_finished)){          //急修完成
            holder.Start.setText("急修详情");
        } else if(type.equals(Utils.repair_UnFinish)){  //急修取消
            holder.Start.setText("取消急修");
        }else{
            holder.Start.setText("确认急修");
        }

        // A new listener is set on each bind, so a recycled row acts on the record at its current
        // position.
        holder.repairStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals(Utils.repair_finished)){
                    Intent i =new Intent(context,RepairDetailAct.class);
                    i.putExtra("id",bean.getId());
                    context.startActivity(i);
                }else if(type.equals(Utils.repair_UnFinish)){
                    // Cancelling never starts straight away; it waits for the user to confirm in
                    // the dialog, which carries this row's id.
                    showDialog(bean.getId());
                }else{
                    Intent i =new Intent(context,ComfiredRepairAct.class);
                    i.putExtra("id",bean.getId());
                    context.startActivity(i);
                }
            }
        });

        // Opens the lift page with the device id, not the repair record id used by the action
        // button.
        holder.lift_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context, LiftDetailAct.class);
                intent.putExtra("id",bean.getDeviceId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        View repairStart;
        TextView regCode;
        TextView installPosition;
        TextView maintenerName;
        TextView Start;
        TextView createTime;
        TextView lift_detail;

    }

    /**
     * Only the positive button calls cancelRepair; the negative button just closes the dialog and
     * leaves the list as it was.
     */
    private void showDialog(final String id) {
        new AlertDialog.Builder(context).setTitle("取消急修")
                .setMessage("是否取消急修！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        cancelRepair(id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    private void cancelRepair(final String id){
        // The id goes into the query string without encoding and the status is always 99; the body
        // is null, so every parameter travels in the URL.
        String url =ConfigValue.IP + "/mam/api/lift/interface.jsp?action=updateUrgentWork&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&id="+ id+"&status="+"99";
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<SuperModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                String error = ExceptionHelper.getMessage(e, context);
                Utils.showToast(context, error);
            }
            @Override
            public void onResponse(SuperModel response, Object tag) {
                // The server text is shown whether or not the result is true.
                Toast.makeText(context,response.getText(),Toast.LENGTH_SHORT).show();
                // Only a true result removes a row. The loop stops at the first matching id, so
                // with duplicate ids only one row goes, and with no match nothing changes.
                if(response.isResult()){
                    for (int i=0;i<liftBeens.size();i++){
                        if (liftBeens.get(i).getId().equals(id)){
                            liftBeens.remove(i);
                            // Passing the same list back only triggers notifyDataSetChanged, and
                            // the return stops the loop from reading past the changed list.
                            setDatas(liftBeens);
                            return;
                        }
                    }
                }
            }
        },true);
    }

}
