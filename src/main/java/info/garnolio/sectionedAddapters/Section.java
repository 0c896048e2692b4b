package info.garnolio.sectionedAddapters;

public class Section {


    //**Name of the section
    private String title;
    //**Image resource of the section image
    private int resNotExpandedImage;
    //**Url of Image
    private String urlNotExpandedImage;
    //**to check if image is from drawable resource or Url*//
    private boolean isResImage;
    /**
     * Whether the section is expanded
     * Default value is set to true
     */
    public boolean isExpanded;


    /**
     * Defines the section
     * Takes name of the section and its image as a resource id or a url
     * @param title  Title of the section to display.
     * @param resNotExpandedImage Image resource id, or -1 to use the url
     * @param urlNotExpandedImage Url of the image
     */

    public Section(String title, int resNotExpandedImage,String urlNotExpandedImage) {
        this.title = title;
        this.resNotExpandedImage = resNotExpandedImage;
        isExpanded  = true;
        this.urlNotExpandedImage= urlNotExpandedImage;
        if (resNotExpandedImage!=-1)
        {
         isResImage=true;
        }

    }

    public boolean isResImage() {
        return isResImage;
    }

    public void setResImage(boolean resImage) {
        isResImage = resImage;
    }

    public String getUrlNotExpandedImage() {
        return urlNotExpandedImage;
    }

    public void setUrlNotExpandedImage(String urlNotExpandedImage) {
        this.urlNotExpandedImage = urlNotExpandedImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResNotExpandedImage() {
        return resNotExpandedImage;
    }

    public void setResNotExpandedImage(int resNotExpandedImage) {
        this.resNotExpandedImage = resNotExpandedImage;
    }

}
