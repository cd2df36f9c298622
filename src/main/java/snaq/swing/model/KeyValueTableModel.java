package snaq.swing.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This model takes a Map and presents it to a dual-column table.
 */
public class KeyValueTableModel extends TableModelBase {

	protected static final int KEY_COLUMN = 0, VALUE_COLUMN = 1;
	protected String[] keys;
	protected String[] columnNames = new String[2];
	protected Map map;
	protected ResourceBundle resourceBundle;

	/**
	 * Construct the model with a map, setting key column name as "Key" and
	 * value column name as "Value".
	 * @param map the Map with key-value pairs.
	 */
	public KeyValueTableModel(Map map) {
		this(map, "Key", "Value");
	}

	/**
	 * Construct the model.
	 * @param map the Map with key-value pairs.
	 * @param keyColumnName the name of the key column.
	 * @param valueColumnName the name of the value column.
	 */
	public KeyValueTableModel(Map map, String keyColumnName, String valueColumnName) {
		columnNames[KEY_COLUMN] = keyColumnName;
		columnNames[VALUE_COLUMN] = valueColumnName;
		setMap(map);
	}

	/** Construct the model without a map. */
	public KeyValueTableModel() {
		this(null);
	}

	/**
	 * Updates the map for the model. If the map is not null, a data changed event is fired.
	 * @param map the Map with key-value pairs.
	 */
	public synchronized void setMap(Map map) {
		this.map = map;
		rebuildKeys();
	}

	/**
	 * Sets the column name for the key column.
	 * @param keyColumnName the name of the key column.
	 */
	public void setKeyColumnName(String keyColumnName) {
		columnNames[KEY_COLUMN] = keyColumnName;
	}

	/**
	 * Sets the column name for the value column.
	 * @param valueColumnName the name of the value column.
	 */
	public void setValueColumnName(String valueColumnName) {
		columnNames[VALUE_COLUMN] = valueColumnName;
	}

	/** Updates available keys in the map. */
	public synchronized void rebuildKeys() {
		// A null map clears the keys and fires no change event.
		if ( map == null )
			keys = null;
		else {
			// Keys are copied and sorted, so rows appear in key order. Every key must be a String,
			// or toArray throws ArrayStoreException.
			keys = (String[]) new ArrayList(map.keySet()).toArray(new String[0]);
			Arrays.sort(keys);
			fireTableDataChanged();
		}
	}

	/** Get the map for this model. */
	public Map getMap() {
		return map;
	}

	/** Returns the number of rows in the table. */
	@Override
	public int getRowCount() {
		return keys == null ? 0 : keys.length;
	}

	/** Returns the number of columns in the table. */
	@Override
	public int getColumnCount() {
		return 2;
	}

	/**
	 * Returns the name of the column.
	 * @param column an index of a column.
	 */
	@Override
	public String getColumnName(int column) {
		// The column must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
		return columnNames[column];
	}

	/**
	 * Returns the Class of values in a column.
	 * @param columnIndex a column index.
	 */
	@Override
	public Class getColumnClass(int columnIndex) {
		// Both columns report String because getValueAt always returns strings.
		return String.class;
	}

	/**
	 * Returns if a cell in the table is editable.
	 * @param rowIndex a row index.
	 * @param columnIndex a column index.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) { 
		// The model is read-only. Changes come only through setMap() or rebuildKeys().
		return false;
	}

	/**
	 * Returns the data in a cell in the table.
	 * @param row a row index.
	 * @param col a column index.
	 */
	@Override
	public Object getValueAt(int row, int col) {
		// Without a map, every cell is blank.
		if ( map == null || keys == null ) return "";
		switch (col) {
			case KEY_COLUMN:
				return keys[row].toString();
			case VALUE_COLUMN:
				// The value is looked up by the sorted key for this row. A null value throws
				// NullPointerException at toString().
				return map.get(keys[row]).toString();
		}
		return "";
	}

}
