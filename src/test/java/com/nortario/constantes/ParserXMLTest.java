/*
 * Feeds hand-written XML to ParserXML and checks the ConstantItem list it returns. The tests pin
 * how slash markers become HTML tags, how empty, missing and unknown elements are treated, and
 * that a root other than rows is refused.
 */
package com.nortario.constantes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ParserXMLTest {

    /** ParserXML reads the stream that the list activity opens; here it is given one. */
    static List<ConstantItem> parse(String xml) throws Exception {
        // The field is static, so set takes null as its target; the stream stays in the field
        // after the call.
        Field stream = ConstanteListActivity.class.getDeclaredField("streamXML");
        stream.setAccessible(true);
        stream.set(null, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return new ParserXML().parsear();
    }

    @Test
    public void markersBecomeHtmlEmptyTagsEmptyAndUnknownTagsSkipped() throws Exception {
        // Only row elements become items, so the info block yields none. The second Id in the row
        // overwrites the first, giving "2".
        List<ConstantItem> items = parse("<?xml version=\"1.0\"?>\n<rows>\n"
                + "<info><Id>9</Id></info>\n"
                + "<row><Id>1</Id><Nota><b>x</b></Nota><Simbolo>N/SUB/A/:SUB/</Simbolo>"
                + "<UnidNum_1>m/SUP/3/:SUP/</UnidNum_1><Comentario_EN>a/BR/b /BIG/c/:BIG/</Comentario_EN>"
                + "<Pot10_1></Pot10_1><Valor_2/><Id>2</Id></row>\n</rows>");
        assertEquals(1, items.size());
        ConstantItem item = items.get(0);
        assertEquals("2", item.id);
        // /SUB/ and /:SUB/ become a subscript with small inside, and /SUP/ works the same way.
        // /BR/ and /BIG/ become plain tags without small.
        assertEquals("N<SUB><small>A</small></SUB>", item.simbolo);
        assertEquals("m<SUP><small>3</small></SUP>", item.udNum_1);
        assertEquals("a<BR>b <BIG>c</BIG>", item.comentario_EN);
        // An empty element and a self-closed one both give "", while an element that never appears
        // stays null.
        assertEquals("", item.pot10_1);
        assertEquals("", item.valor_2);
        assertNull(item.valor_3);
    }

    @Test
    public void rootOtherThanRowsIsRefused() throws Exception {
        // The parser must throw XmlPullParserException, not return an empty list, when the root is
        // not rows.
        try {
            parse("<constantes><row><Id>1</Id></row></constantes>");
            fail();
        } catch (XmlPullParserException expected) {
        }
    }
}
