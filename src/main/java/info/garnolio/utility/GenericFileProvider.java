/*
 * A FileProvider subclass that adds no behavior of its own.
 */
package info.garnolio.utility;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
