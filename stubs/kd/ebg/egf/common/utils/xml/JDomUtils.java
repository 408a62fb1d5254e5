// Stand-in for the product's common library, which can't be had here: XML text to its root element, through jdom2.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.InputSource;

public class JDomUtils {
    public static Element string2Root(String text, String charset) throws JDOMException, IOException {
        InputSource source = new InputSource(new ByteArrayInputStream(text.getBytes(charset)));
        source.setEncoding(charset);
        return new SAXBuilder().build(source).getRootElement();
    }
}
