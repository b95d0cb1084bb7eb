package unnamed;

/**
 * One row of the language picker: its position, shown name, locale code ("" = follow the
 * system) and whether it is the chosen one.
 */
public class LanguageItem {

    public int index;
    public String name;
    public String code;
    public boolean selected;

    /**
     * index is the picker position; an empty code means follow the system locale.
     */
    public LanguageItem(int index, String name, String code, boolean selected) {
        this.index = index;
        this.name = name;
        this.code = code;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Nothing here clears the flag on other items; the caller keeps a single chosen one.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
