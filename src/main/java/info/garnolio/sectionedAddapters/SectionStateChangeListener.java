package info.garnolio.sectionedAddapters;

/**
 * click listener for the section Toggle Button to make changes on the dataset as to which of the items
 * must be shown in the grid and which are hidden
 */
public interface SectionStateChangeListener {
    public void onSectionStateChanged(Section section, boolean isOpen);
}
