/*
 * Shows the member's team contacts as an expandable list, with ContactList groups and ContactBean
 * children, and opens PersonActivity for a tapped contact. onCreate wires the header and adapter
 * once, and onResume fetches the list from the server every time the screen returns. A successful
 * reply replaces mData and pushes it to the adapter. onChildClick later indexes that same mData,
 * so the two must stay in step.
 */
package cn.telravio.lift.act.maintenmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import cn.telravio.lift.R;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.ContactBean;
import cn.telravio.lift.models.ContactList;
import cn.telravio.lift.models.ContactListModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class TeamContactActivity extends Activity implements ExpandableListView.OnChildClickListener, View.OnClickListener{

	private HeaderView header;
	private ExpandableListView mListView = null;
	private Context mContext;
	private ExpandAdapter mAdapter = null;
	/**
	 * Groups in adapter order; each successful fetch replaces this list instead of merging into
	 * it.
	 */
	private List<ContactList> mData = new ArrayList<ContactList>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setContentView(R.layout.team_contact_activity_lay);
		header = (HeaderView)findViewById(R.id.header);
		header.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回
				TeamContactActivity.this.finish();
			}
		}, null);
		header.setTitle("团队名片");
		mListView = (ExpandableListView) this.findViewById(R.id.expandableListView);

		mAdapter = new ExpandAdapter(mContext);
		mListView.setAdapter(mAdapter);
		// 子控件不需要焦点时才由ListView获取焦点
		mListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);

		// ListView条目的点击响应接口
		mListView.setOnChildClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		getMemberContacts();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {

		Intent rIntent = new Intent(this,PersonActivity.class);
		// The group and child positions index straight into mData, so this relies on the adapter
		// showing mData in the same order.
		ContactBean bean = mData.get(groupPosition).getMemberList().get(childPosition);
        rIntent.putExtra("contact", bean);
		startActivity(rIntent);
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
	private void getMemberContacts() {
		// memberId is read from shared ConfigValue state, so the list belongs to whichever member
		// is set there at request time.
		String url = ConfigValue.IP + "/mam/api/common/interface.jsp?appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&action=getMemberContacts&memberId="+ConfigValue.memberId;
		OkHttpClientManager.postAsyn(mContext, url, null, new BaseDelegate.ResultCallback<ContactListModel>(){
			@Override
			public void onError(Request request, Object tag, Exception e) {
				Utils.showToast(mContext, ExceptionHelper.getMessage(e, mContext));
			}

			@Override
			public void onResponse(ContactListModel response,Object tag) {
				// A reply with a false result is dropped without a message, and the previous list
				// stays on screen.
				if (response.isResult()){
					mData = response.getDatalist();
					initDatas();
                }
			}
		},true);
	}

	/**
	 * 初始化数据
	 */
	private void initDatas() {
		mAdapter.setData(mData);
		// Opens the first group so its contacts are visible without a tap.
		mListView.expandGroup(0);
	}
}
