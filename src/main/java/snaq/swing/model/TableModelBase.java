package snaq.swing.model;

import javax.swing.table.AbstractTableModel;

/**
 * Base class for the table models in this package.
 */
public abstract class TableModelBase extends AbstractTableModel {
}
