/*
 * Extends a jsoup Element with a separate Elements list that addChild fills and removeChild trims,
 * alongside the normal DOM children.
 */
package unnamed;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

public class CompositeNode extends Element {

    public final Elements children = new Elements();


    public CompositeNode(Tag tag, String baseUri, Attributes attributes) {
        super(tag, baseUri, attributes);
    }

    /**
     * Only appends to the list and does not attach the child to the DOM; duplicates are kept, and
     * removeChild removes only one occurrence.
     */
    public CompositeNode addChild(Element child) {
        children.add(child);
        return this;
    }

    @Override
    public CompositeNode clone() {
        return (CompositeNode) super.clone();
    }

    @Override
    public void removeChild(Node node) {
        super.removeChild(node);
        children.remove(node);
    }
}
