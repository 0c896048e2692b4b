/*
 * Keeps lists of matches grouped under sections and flattens them into the one list that a grid
 * adapter displays. Each section header is followed by its matches, but only while the section is
 * expanded. Callers add or remove sections and items, then call notifyDataSetChanged to rebuild
 * that list. The adapter was given the same list object, so rebuilding it in place is what the
 * adapter sees. When the adapter toggles a header, it calls back through onSectionStateChanged,
 * which sets the expanded flag and rebuilds the list.
 */
package info.garnolio.sectionedAddapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import info.garnolio.model.Match;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedExpandableLayoutHelper implements SectionStateChangeListener {

    /**
     * Insertion order is kept, so sections appear in the grid in the order they were added.
     */
    private LinkedHashMap<Section, ArrayList<Match>> mSectionDataMap = new LinkedHashMap<>();
    /**
     * Shared with the adapter and never reassigned; generateDataList only clears and refills it.
     */
    private ArrayList<Object> mDataArrayList = new ArrayList<>();
    private SectionedExpandableGridAdapter mSectionedExpandableGridAdapter;
    /**
     * Maps each id to the Section object last added under it; the item methods below go through
     * this map.
     */
    private HashMap<String, Section> mSectionMap = new HashMap<>();
    RecyclerView mRecyclerView;

    public SectionedExpandableLayoutHelper(Context context, RecyclerView recyclerView,
                                           ItemClickListener itemClickListener,int gridSize) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, gridSize, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mSectionedExpandableGridAdapter = new SectionedExpandableGridAdapter(context, mDataArrayList, layoutManager, itemClickListener, this);
        recyclerView.setAdapter(mSectionedExpandableGridAdapter);
        mRecyclerView = recyclerView;
    }

    public void notifyDataSetChanged() {
        generateDataList();
        mSectionedExpandableGridAdapter.notifyDataSetChanged();
    }

    /**
     * The items list is stored as given, and nothing on screen changes until notifyDataSetChanged
     * runs.
     */
    public void addSection(String sectionID,int sectionType, String sectionName, ArrayList<Match> items) {
        Section section = new Section(sectionID,sectionType,sectionName);
        mSectionMap.put(sectionID, section);
        mSectionDataMap.put(section, items);
    }

    /**
     * An id that was never added yields a null Section, so the get below returns null and add
     * throws a NullPointerException.
     */
    public void addItem(String sectionID, Match sectionItem){
        Section section = mSectionMap.get(sectionID);
        mSectionDataMap.get(section).add(sectionItem);
    }

    public void removeItem(String sectionID, Match sectionItem){
        Section section = mSectionMap.get(sectionID);
        mSectionDataMap.get(section).remove(sectionItem);
    }

    public void removeSection(String sectionID){
        final Section section = mSectionMap.get(sectionID);
        mSectionDataMap.remove(section);
        mSectionMap.remove(sectionID);
    }

    public void removeAllSection(){
        mSectionDataMap.clear();
        mSectionMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the flat list; for example, section A expanded with matches m1 and m2 plus section
     * B collapsed gives [A, m1, m2, B].
     */
    private void generateDataList() {
        mDataArrayList.clear();

        for (Map.Entry<Section, ArrayList<Match>> entry : mSectionDataMap.entrySet()) {
            Section key = entry.getKey();
            mDataArrayList.add(key);
            if (key.isExpanded) {
                mDataArrayList.addAll(entry.getValue());
            }
        }
    }

    @Override
    public void onSectionStateChanged(final Section section, final boolean isOpen) {
        // A toggle that arrives while the RecyclerView is computing layout is dropped entirely,
        // because notifying the adapter then is not allowed.
        if (!mRecyclerView.isComputingLayout()) {
            section.isExpanded = isOpen;
            notifyDataSetChanged();
        }
    }
}
