/*
 * Shows a list of groups as editable rows, each with a color swatch, a name field and a remove
 * button. Row events go two ways: name edits and deletions are passed to the GroupsScreen, while
 * focus changes, removals and color taps are announced on the shared RxBus for other screens to
 * react to. The adapter owns its own list of groups, which setGroupsData replaces and addGroup,
 * removeGroup and updateGroup change in place, and each of these notifies the RecyclerView so rows
 * are rebound.
 */
package com.evvabex.bulletjournal.features.settings.views.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.GroupEditTextFocusChangeEvent;
import com.evvabex.bulletjournal.events_bus.events.GroupRemoveEvent;
import com.evvabex.bulletjournal.events_bus.events.ShowColorPickView;
import com.evvabex.bulletjournal.features.settings.presenters.GroupsScreen;
import com.evvabex.bulletjournal.features.tasks.views.adapters.TasksFragmentsPagerAdapter;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.utils.KeyboardUtils;
import com.evvabex.bulletjournal.utils.Logs;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.ViewHolder> implements TasksFragmentsPagerAdapter.ItemTouchHelperAdapter {

	private ArrayList<Group> groups = new ArrayList<>(0);
	private final Context context;
	private final GroupsScreen screen;

	public GroupsAdapter(Context context, GroupsScreen screen) {
		this.context = context;
		this.screen = screen;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.layout_group, parent, false);


		return new ViewHolder(root);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		Group group = groups.get(position);

		// A null color or the fully transparent string both get the outline-only oval; any other
		// value goes to Color.parseColor, which throws on a string it cannot read.
		if(group.getColor() == null || group.getColor().equals("#00000000")){
			holder.color.setBackgroundResource(R.drawable.shape_oval_null);
		}else {
			GradientDrawable ovalShape = (GradientDrawable) ContextCompat
					.getDrawable(context, R.drawable.shape_oval);
			ovalShape.setColorFilter(Color.parseColor(group.getColor()), PorterDuff.Mode.SRC);

			// setBackground only exists from Jelly Bean on, so older devices take the older
			// setBackgroundDrawable call.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				holder.color.setBackgroundDrawable(ovalShape);
			}else {
				holder.color.setBackground(ovalShape);
			}
		}
		// The group with id 1 gets a name field that cannot take focus, so its name cannot be
		// typed over.
		holder.name.setFocusable(group.getId() != 1);
		holder.name.setText(group.getName());
		holder.name.setOnEditorActionListener((v, actionId, event) -> {
			boolean handled = false;
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// The new name is kept and saved only when the keyboard's Done action fires;
				// returning true marks that action as consumed.
				group.setName(holder.name.getText().toString());
				holder.name.clearFocus();
				KeyboardUtils.hideKeyboard(context, holder.name);

				screen.createOrUpdateGroup(group);

				screen.getAnalyticsTracker()
					.send(new HitBuilders.EventBuilder()
							      .setCategory(Constants.CATEGORY_GROUPS)
							      .setAction("Change Name")
							      .build());
				handled = true;
			}
			return handled;
		});

		holder.name.setOnFocusChangeListener((v, hasFocus) -> {
			RxBus.getInstance().send(new GroupEditTextFocusChangeEvent(hasFocus));
			// While the name is being edited the color swatch is disabled and the remove button
			// shown; losing focus reverses both.
			holder.color.setEnabled(!hasFocus);
			holder.remove.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
		});

		holder.remove.setOnClickListener(v -> {
			KeyboardUtils.hideKeyboard(context, holder.name);
			try {
				// Deleting through the screen comes first, so if it throws, the local list and
				// rows are left unchanged and only the toast appears.
				screen.removeGroup(group);
				// the bound position goes stale after earlier removals, so look the group up again
				int currentPosition = groups.indexOf(group);
				groups.remove(currentPosition);
				notifyItemRemoved(currentPosition);
				RxBus.getInstance().send(new GroupRemoveEvent());
			}catch (Exception e){
				Toast.makeText(context,"Cannot delete this group...", Toast.LENGTH_SHORT).show();
			}

		});

		holder.color.setOnClickListener(v -> RxBus.getInstance().send(new ShowColorPickView
				(group)));
	}

	@Override
	public int getItemCount() {
		return groups.size();
	}

	/**
	 * Copies the given groups into the adapter's own list rather than keeping the caller's list.
	 */
	public void setGroupsData(ArrayList<Group> groupsData) {
		groups.clear();
		groups.addAll(groupsData);
		notifyDataSetChanged();
	}

	public void addGroup(Group group) {
		Logs.error(this,group);
		// If the last row has an empty name it is dropped and the new group takes its place: with
		// [A, B, ""] the blank row is removed, which also deletes it through the screen, and the
		// new group goes in at index 2, giving [A, B, new]. Otherwise the group is added at the
		// end unless an equal one is already listed.
		if(groups.size() > 0){
			int lastPosition = groups.size() - 1;
			if(TextUtils.isEmpty(groups.get(lastPosition).getName())){
				removeGroup(groups.get(lastPosition));
				groups.add(lastPosition, group);
			}else{
				if(!groups.contains(group)) {
					groups.add(group);
				}
			}
		}else{
			groups.add(group);
		}
		notifyDataSetChanged();
	}

	public void removeGroup(Group group) {
		// The position is read before removal, since the group can no longer be found afterwards
		// and the RecyclerView needs it to animate the row away.
		int pos = groups.indexOf(group);
		groups.remove(group);
		screen.removeGroup(group);
		notifyItemRemoved(pos);
	}

	public void updateGroup(Group selectedGroup) {
		// Groups are matched by id, not by equals, so a changed copy replaces the listed one;
		// every matching row is replaced and redrawn, and nothing happens if none match.
		for(int i = 0; i< groups.size(); i++){
			if(groups.get(i).getId() == selectedGroup.getId()){
				groups.set(i, selectedGroup);
				notifyItemChanged(i);
			}
		}
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {

	}

	@Override
	public void onItemDismiss(int position) {

	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Fields are left package-visible so the binder class can assign them directly.
		 */
		@Bind(R.id.color)
		ImageButton color;
		@Bind(R.id.name)
		EditText name;
		@Bind(R.id.remove)
		ImageButton remove;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}

}
