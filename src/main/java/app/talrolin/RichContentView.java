/*
 * Extends DataView with getters for a rich-text editor's item list and a list of image path
 * strings.
 */
package app.talrolin;

import app.base.view.DataView;

import com.cyvivo.hotel.widget.xrichtext.RichTextEditor;

import java.util.List;

public interface RichContentView<T> extends DataView<T> {

    public List<RichTextEditor.EditorItem> getContentItems();

    public List<String> getImagePaths();
}
