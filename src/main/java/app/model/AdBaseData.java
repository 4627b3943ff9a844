package app.model;

import java.io.Serializable;

/**
 * A column's title row in the game lists. Serializable, as it travels inside a HomeBean extra.
 */
public class AdBaseData implements Serializable {
    public int viewType;
    public int columnType;
    public int columnId;
    public String columnName;
    public String columnIcon;
}
