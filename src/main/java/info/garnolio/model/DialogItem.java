package info.garnolio.model;

/**
 * One row of a single-choice dialog list: the name shown.
 */
public class DialogItem {

    private String name;

    public DialogItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
