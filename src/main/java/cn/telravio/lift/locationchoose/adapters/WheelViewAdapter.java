package cn.telravio.lift.locationchoose.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	
	/**
	 * Gets empty item view
	 * @param cachedView the cached view
	 * @param parent the parent view
	 * @return the empty item view
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Gets view for specified wheel position
	 * 
	 * @param index
	 *            the item index
	 * @param cachedView
	 *            the cached view
	 * @param parent
	 *            the parent view
	 * @return the wheel item view
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the observer to register
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer previously registered with
	 * registerDataSetObserver().
	 * 
	 * @param observer
	 *            the observer to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
	
}
