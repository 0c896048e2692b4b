/*
 * Plain stand-in for the elastic drag-dismiss layout's listener (the library is not served here):
 * told of each drag offset and of a drag that went far enough to dismiss.
 */
package com.commit451.elasticdragdismisslayout;

public interface ElasticDragDismissListener {

    void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels);

    void onDragDismissed();
}
