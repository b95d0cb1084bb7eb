/*
 * Shows ground-station parameters as groups read from the parameters.xml asset, and a tap opens a
 * group's child list that back closes. initData fills the group list and the group-id-to-children
 * map, binds the adapter, registers the back listener and sends a msg_id 21 request. Each
 * ParameterItem event is queued in updatedParameters and restarts a one-second timer (message 1).
 * Once events pause, mergeUpdates changes the stored lists, message 2 shows the groups again and
 * message 3 hides the tip two seconds later. A successful FMU result sends a new request.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.aitclient.AitClientInterface;
import com.melvizo.R;
import com.melvizo.common.view.DotsView.DotsTextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GroundStationFragment extends BaseFragment {
	public String tag = "GroundStationFragment";
	public ListView parameterList;
	public ParameterAdapter parameterAdapter;
	public List<ParameterItem> parameters = null;// 参数组
	public Map<String,List<ParameterItem>> parameterGroups = null;// 根据组名分类好的参数

	/**
	 * Grows with every ParameterItem event and is never cleared in this class, so each merge
	 * compares against every value received so far.
	 */
	public List<ParameterItem> updatedParameters = null; // 已加载的参数

	public int selectedIndex;// 列表中所选项
	public boolean inDetailMode = false;// 是否在详情页面
	public LinearLayout tipsLayout;// 下载数据的提示框
	public TextView tipsText;
	public DotsTextView dotsView;
	@Override
	public int getLayoutId() {
		return R.layout.fragment_ground_station;
	}
	
	@Override
	public ViewPresenter createPresenter() {
		return null;
	}
	/**
	 * 请求参数列表
	 */
	public final void requestParameters(){
		JSONObject jo = new JSONObject();
		try {
			jo.put("msg_id", 21);
		} catch (JSONException e) {
			// A JSONException is only logged, and the message is still sent.
			e.printStackTrace();
		}
		AitClientInterface.infoSendEvent(jo.toString());
    }

	/**
	 * 合并更新的参数到列表中
	 */
	public final void mergeUpdates() {
		// Runs on the main thread, where the adapter reads parameters and the child lists and new
		// parameters are added, then hands the redraw on through message 2.
		uiHandler.post(() -> {
			// Runs backwards, so removing group i does not shift groups still to be visited.
			for (int i = parameters.size()-1; i >= 0; i--) {
				List<ParameterItem> childParameters = parameterGroups.get(parameters.get(i).getId());

				// Stays true only while none of this group's children has matched an update.
				boolean isRemoveGroup = true;
				for (int j = childParameters.size() - 1; j >= 0; j--) {
					ParameterItem cur = childParameters.get(j);
					boolean isExist = false;
					// Linear scan for each child, so one merge costs children × updates
					// comparisons.
					for (int k = 0; k < updatedParameters.size(); ++k) {
						ParameterItem temp = updatedParameters.get(k);
						if (temp.getId().equals(cur.getId())) {
							isExist = true;
							isRemoveGroup = false;
							// A differing value is written into the existing child object instead
							// of replacing the child.
							if (!temp.getValue().equals(cur.getValue())) {
								childParameters.get(j).setValue(temp.getValue());
							}
						}
						// On the last update item, a child that matched none is removed; since j
						// counts down, children still to check keep their indices.
						if (k == updatedParameters.size() - 1 && !isExist) {
							childParameters.remove(j);
						}
					}

					// After the group's final child, a group with no matched children leaves the
					// group list, but its parameterGroups entry is kept.
					if (j == 0 && isRemoveGroup) {
						parameters.remove(i);
					}
				}
			}

			uiHandler.sendEmptyMessage(2);
		});
	}

	/**
	 * Messages run in order 1 → 2 → 3, on the looper of the thread that constructs the fragment.
	 */
	public Handler uiHandler =  new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 更新数据完成，更新显示
				dotsView.hideAndStop();
				// mergeUpdates posts to this same handler, so the merge runs after this message
				// returns.
				mergeUpdates();
				break;
			case 2: // 动态数据合并到列表中
				// Shows the group level again and restores group clicks, since the merge may have
				// removed groups.
				parameterAdapter.setItems(parameters);
				parameterList.setSelection(0);// 滚动到第0个item
				parameterList.setOnItemClickListener(groupClickListener);
				tipsText.setText(R.string.data_update_complete);
				// Keeps the "update complete" tip on screen for two seconds.
				uiHandler.sendEmptyMessageDelayed(3, 2000);
				break;
			case 3: // 隐藏提示信息
				tipsLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	public AdapterView.OnItemClickListener groupClickListener = new AdapterView.OnItemClickListener(){

		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Kept so that back can scroll the group list to the same spot.
			selectedIndex = position;
			// Child lists are looked up by the group's getId() value in parameterGroups.
			List<ParameterItem> childList = parameterGroups.get(parameters.get(position).getId());
			parameterAdapter.setItems(childList);
			// While a child list is shown, taps do nothing until back restores the group listener.
			parameterList.setOnItemClickListener(null);
			inDetailMode = true;
		}
	};

	public CommandHost.OnBackClickListener backClickListener =  new CommandHost.OnBackClickListener() {
		@Override
		public void onBackClick() {
			if(inDetailMode) {
				parameterAdapter.setItems(parameters);
				parameterList.setSelection(selectedIndex);
				parameterList.setOnItemClickListener(groupClickListener);
				inDetailMode = false;
			}
			else
			{
				((CommandHost)(getParentFragment())).showPage(((CommandHost)(getParentFragment())).getBackPage());
			}

		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending messages 1–3 so none of them touches views after destruction.
		uiHandler.removeCallbacksAndMessages(null);
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ParameterItem param) {
		// Only the first event of a burst shows the tip and starts the dots.
		if(tipsLayout.getVisibility() == View.GONE){
			tipsLayout.setVisibility(View.VISIBLE);
			tipsText.setText(R.string.downloading_data);
			dotsView.showAndPlay();
		}
		if(uiHandler.hasMessages(1)) {
			uiHandler.removeMessages(1);
		}
		// Debounce: events at 0, 400 and 900 ms push message 1 back each time, so the merge runs
		// near 1900 ms.
		uiHandler.sendEmptyMessageDelayed(1, 1000);
		if(updatedParameters == null) {
			updatedParameters = new ArrayList<>();
		}
		// The add runs before message 1 can fire, because both run on the main thread.
		updatedParameters.add(param);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only a visible fragment holds the parent's back listener.
		if(hidden) {
			((CommandHost)(getParentFragment())).setOnBackClickListener(null);
			
		}else {
			((CommandHost)(getParentFragment())).setOnBackClickListener(backClickListener);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The check avoids registering twice on repeated onStart; unregistering happens only in
		// onDestroy.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void initData() {
		try {
			InputStream in = getResources().getAssets().open("parameters.xml");
			ParameterXmlReader xmlReader = new ParameterXmlReader();
			xmlReader.parse(in);
			parameters = xmlReader.getGroups();
			parameterGroups = xmlReader.getGroupParameters();
		} catch (Exception e) {
			// A read or parse failure is only logged, and the adapter is then built from whatever
			// the fields hold.
			e.printStackTrace();
		}
		
		parameterAdapter = new ParameterAdapter(getActivity(),parameters,R.layout.ground_station_parameter_item);
		parameterList.setAdapter(parameterAdapter);
		parameterList.setOnItemClickListener(groupClickListener);
		((CommandHost)(getParentFragment())).setOnBackClickListener(backClickListener);
		
		// Sent only after the list and its listeners are in place.
		requestParameters();
	}
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		// initData uses these views, so they must be set first.
		parameterList = rootView.findViewById(R.id.ground_lv);
		tipsLayout = rootView.findViewById(R.id.tips_layout);
		tipsText = rootView.findViewById(R.id.tips_tv);
		dotsView = rootView.findViewById(R.id.dots);
	}
	
	/**
	 * 获取/设置完成通知
	 *
	 * @param wrapper
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResultWrapper wrapper) {		
		switch (wrapper.getResult()) {
		case FMU:
	        if (wrapper.isSucceed()) {
	        	// Of all result kinds, only a successful FMU result asks again for the whole
	        	// parameter list.
	        	requestParameters();
	        }
			break;
		default:
			break;
		}
	}
}
