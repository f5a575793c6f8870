/*
 * Builds ListView rows for plate entries, each showing the name, weight, energy, time and a
 * meal-type button. Tapping a row toggles that entry's checked flag, swaps the checkbox icon and
 * reports the entry to the OnShowItemClickListener. The type button opens PlatDialog with the
 * plate's id and type. setEdit decides whether the checkbox icons are visible, and rows pick up a
 * change the next time getView binds them.
 */
package zalvotia.net.cn.iPabulum.act.plat;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.bean.PlateFoods;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class PlatFoodAdapter extends BaseAdapter {

	private final String TAG = PlatFoodAdapter.class.getName();
	private List<PlateFoods> platFoodList;
	/**
	 * Overwritten on every getView call, so it holds only the row bound most recently; the click
	 * listeners therefore look the item up in the list by position instead of using this field.
	 */
	private PlateFoods platFoods = null;
	private Context context;
	/**
	 * When false, every row hides its checkbox icon.
	 */
	private boolean isEdit = false;

	private OnShowItemClickListener onShowItemClickListener;

	public PlatFoodAdapter(Context context, List<PlateFoods> platFoodList) {
		this.context = context;
		this.platFoodList = platFoodList;
	}

	@Override
	public int getCount() {
		return platFoodList.size();
	}

	@Override
	public Object getItem(int position) {
		return platFoodList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		View view;
		// A new row is inflated only when ListView has none to recycle. Its child views are cached
		// in a ViewHolder stored as the tag, and recycled rows read them back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_plat_listview, null);
			holder.cb_delete = (ImageView) view
					.findViewById(R.id.cb_delete);
			holder.tv_name = (TextView) view
					.findViewById(R.id.tv_name);
			holder.tv_weight = (TextView) view
					.findViewById(R.id.tv_weight);
			holder.tv_energy = (TextView) view
					.findViewById(R.id.tv_energy);
			holder.tv_time = (TextView) view
					.findViewById(R.id.tv_time);
			holder.bt_food_type = (Button) view
					.findViewById(R.id.bt_food_type);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		platFoods = platFoodList.get(position);
		// Visibility and icon are set on every bind, because a recycled row may still show the
		// state of an earlier item.
		if (isEdit) {
			holder.cb_delete.setVisibility(View.VISIBLE);
		} else {
			holder.cb_delete.setVisibility(View.GONE);
		}

		if (platFoods.isChecked()) {
			holder.cb_delete.setImageResource(R.mipmap.checkbox_checked);
		} else {
			holder.cb_delete.setImageResource(R.mipmap.checkbox_normal);
		}

		// The listener is replaced on each bind so that it acts on the current position; it
		// updates the icon directly instead of waiting for a rebind.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PlateFoods foods = platFoodList.get(position);
				foods.setChecked(!foods.isChecked());
				if (foods.isChecked()) {
					holder.cb_delete.setImageResource(R.mipmap.checkbox_checked);
				} else {
					holder.cb_delete.setImageResource(R.mipmap.checkbox_normal);
				}
				onShowItemClickListener.onShowItemClick(foods);
			}
		});

		// Sends the same "foodsId" and "type" extras that PlatDialog reads.
		holder.bt_food_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PlateFoods foods = platFoodList.get(position);
				Intent it = new Intent(context, PlatDialog.class);
				it.putExtra("foodsId", foods.getPlate().getId());
				it.putExtra("type", foods.getPlate().getType());
				context.startActivity(it);
			}
		});

		String name = platFoods.getPlate().getName();
		// Drops everything from the first "(" on, so "Rice (cooked)" is shown as "Rice ".
		if(name.contains("(")) {
			String sub = name.substring(0, name.indexOf("("));
			holder.tv_name.setText(sub);
		} else {
			holder.tv_name.setText(name);
		}
		holder.tv_weight.setText(platFoods.getPlate().getWeight()+"g");
		// Energy looks to be stored per 100 g: its integer part is scaled by the weight. For
		// example, 52.7 becomes 52, and with 150 g the result is 52 * 150 / 100.0 = 78.0 before
		// formatting and rounding.
		double energy = HandleDatas.doubleFormat(platFoods.getPlate().getEnergy().intValue() * platFoods.getPlate().getWeight() / 100.0);
		holder.tv_energy.setText(DensityUtil.getIntRounding(energy)+"kcal");
		String time = platFoods.getPlate().getTime();
		holder.tv_time.setText(time);

		// Uses the same label mapping as PlatDialog's highlight: codes other than "0", "1" and "3"
		// all show the "other" label.
		String s = platFoods.getPlate().getType();
		switch (s) {
			case "0":
				holder.bt_food_type
						.setText(context.getResources().getString(R.string.plat_breakfast));
				break;
			case "1":
				holder.bt_food_type
						.setText(context.getResources().getString(R.string.plat_lunch));
				break;
			case "3":
				holder.bt_food_type
						.setText(context.getResources().getString(R.string.plat_dinner));
				break;
			default:
				holder.bt_food_type
						.setText(context.getResources().getString(R.string.plat_other));
				break;
		}
		return view;
	}

	private class ViewHolder {
		private ImageView cb_delete;
		private TextView tv_name;
		private TextView tv_weight;
		private TextView tv_energy;
		private TextView tv_time;
		private Button bt_food_type;
	}

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Only sets the flag; rows already on screen change only when they are bound again.
	 */
	public void setEdit(boolean edit) {
		this.isEdit = edit;
	}

	public interface OnShowItemClickListener {
		void onShowItemClick(PlateFoods foods);
	}

	public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
		this.onShowItemClickListener = onShowItemClickListener;
	}

}
