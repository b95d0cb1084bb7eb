package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the flight-controller parameter list (assets/parameters.xml): &lt;group name&gt; elements
 * holding &lt;parameter id type value&gt; elements. Each group becomes one row whose id is the
 * group name; its parameters are listed under that name.
 */
public class ParameterXmlReader {

    /**
     * Filled by parse and never cleared, so parsing a second stream appends to what is already
     * here.
     */
    public List<ParameterItem> groups = new ArrayList<>();
    public List<ParameterItem> parameters = new ArrayList<>();
    public Map<String, List<ParameterItem>> groupParameters = new LinkedHashMap<>();

    /**
     * Parses the stream and closes it.
     */
    public void parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            // Null until the first group, so parameter elements before any group are skipped.
            List<ParameterItem> children = null;
            // Only start tags matter; text, end tags and other events are passed over.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("group".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    // Group rows carry an empty value.
                    groups.add(new ParameterItem(name, "", "group"));
                    children = new ArrayList<>();
                    // A repeated group name replaces this map entry, while both group rows stay in
                    // groups and all their parameters stay in parameters.
                    groupParameters.put(name, children);
                } else if ("parameter".equals(parser.getName()) && children != null) {
                    ParameterItem item = new ParameterItem(parser.getAttributeValue(null, "id"),
                            parser.getAttributeValue(null, "value"), parser.getAttributeValue(null, "type"));
                    children.add(item);
                    // The same item goes into both lists, so an update through one shows in the
                    // other.
                    parameters.add(item);
                }
            }
        } finally {
            // Runs even when parsing throws, so the caller never has to close the stream.
            in.close();
        }
    }

    /**
     * The group rows.
     */
    public List<ParameterItem> getGroups() {
        return groups;
    }

    /**
     * Every parameter of every group.
     */
    public List<ParameterItem> getParameters() {
        return parameters;
    }

    /**
     * The parameters of each group, by group name.
     */
    public Map<String, List<ParameterItem>> getGroupParameters() {
        return groupParameters;
    }
}
