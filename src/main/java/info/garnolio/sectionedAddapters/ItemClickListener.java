/*
 * Callback for taps on a match cell or a section header.
 */
package info.garnolio.sectionedAddapters;

import info.garnolio.model.Match;

public interface ItemClickListener {
    public void itemClicked(Match item);
    public void itemClicked(Section section);
}
