/*
 * Reads the constants XML stream into a list of ConstantItem objects using a pull parser. parsear
 * takes the stream from ConstanteListActivity, moves to the root "rows" element and passes control
 * to leerConstantes. That method builds one item per "row" child through leerConstante. Each known
 * child tag's text is read by leerTag, and any unrecognised element is skipped whole by
 * saltarEtiqueta. Text values are kept as written, except that markers such as /BR/ or /SUB/
 * become HTML tags. The stream is closed when parsing ends, whether it succeeds or throws.
 */
package com.nortario.constantes;

import android.app.Application;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsea el archivo XML
 *
 */

public class ParserXML extends Application {

    /**
     * Element names expected in the XML. Each row child maps one to one onto a ConstantItem
     * constructor argument.
     */
    private static final String ETIQUETA_CONSTANTES = "rows";
    private static final String ETIQUETA_CONSTANTE = "row";
    private static final String ETIQUETA_ID = "Id";
    private static final String ETIQUETA_NOMBRE_ES = "Nombre_ES";
    private static final String ETIQUETA_NOMBRE_EN = "Nombre_EN";
    private static final String ETIQUETA_NOMBRE_FR = "Nombre_FR";
    private static final String ETIQUETA_NOMBRE_DE = "Nombre_DE";
    private static final String ETIQUETA_COMENTARIO_ES = "Comentario_ES";
    private static final String ETIQUETA_COMENTARIO_EN = "Comentario_EN";
    private static final String ETIQUETA_COMENTARIO_FR = "Comentario_FR";
    private static final String ETIQUETA_COMENTARIO_DE = "Comentario_DE";
    private static final String ETIQUETA_SIMBOLO = "Simbolo";
    private static final String ETIQUETA_EXPR_NUM = "ExprNum";
    private static final String ETIQUETA_EXPR_DENOM = "ExprDenom";
    private static final String ETIQUETA_VALOR_1 = "Valor_1";
    private static final String ETIQUETA_POT10_1 = "Pot10_1";
    private static final String ETIQUETA_UD_NUM_1 = "UnidNum_1";
    private static final String ETIQUETA_UD_DENOM_1 =  "UnidDenom_1";
    private static final String ETIQUETA_VALOR_2 = "Valor_2";
    private static final String ETIQUETA_POT10_2 = "Pot10_2";
    private static final String ETIQUETA_UD_NUM_2 = "UnidNum_2";
    private static final String ETIQUETA_UD_DENOM_2 =  "UnidDenom_2";
    private static final String ETIQUETA_VALOR_3 = "Valor_3";
    private static final String ETIQUETA_POT10_3 = "Pot10_3";
    private static final String ETIQUETA_UD_NUM_3 = "UnidNum_3";
    private static final String ETIQUETA_UD_DENOM_3 =  "UnidDenom_3";
    /**
     * Passing null as the namespace to require turns off the namespace check, so only the event
     * type and the name are compared.
     */
    private static final String namespace = null;


    /**
     * Returns the items in document order. It throws XmlPullParserException if the XML is
     * malformed or the root element is not "rows".
     */
    public List<ConstantItem> parsear() throws XmlPullParserException, IOException {
        InputStream archivoXML = ConstanteListActivity.getStreamXML();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing on, getName returns local names without prefixes, so the
            // name comparisons below work even when prefixes are used.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            // A null encoding lets the parser detect the encoding from the stream itself.
            parser.setInput(archivoXML, null);
            // Skips the prolog and any whitespace and stops at the first start tag, which
            // leerConstantes then requires to be "rows".
            parser.nextTag();
            return leerConstantes(parser);
        } finally {
            archivoXML.close();
        }
    }

    private List<ConstantItem> leerConstantes(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<ConstantItem> constantes = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, namespace, ETIQUETA_CONSTANTES);
        // Text and whitespace events are skipped by the continue. Each child is consumed up to its
        // own end tag, so the first END_TAG seen at this level is </rows>.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String nombre = parser.getName();
            // Se busca la etiqueta de constante
            if (nombre.equals(ETIQUETA_CONSTANTE)) {
                constantes.add(leerConstante(parser));
            } else {
                // Other elements under the root are ignored, together with everything nested
                // inside them.
                saltarEtiqueta(parser);
            }
        }
        return constantes;
    }

    // Se parsean las diferentes etiquetas de cada constante del XML
    private ConstantItem leerConstante(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A tag missing from a row leaves its field null, and a repeated tag keeps its last value.
        // The order of the children within a row does not matter.
        parser.require(XmlPullParser.START_TAG, namespace, ETIQUETA_CONSTANTE);
        String id = null;
        String nombre_ES = null;
        String nombre_EN = null;
        String nombre_FR = null;
        String nombre_DE = null;
        String comentario_ES = null;
        String comentario_EN = null;
        String comentario_FR = null;
        String comentario_DE = null;
        String simbolo = null;
        String expr_num = null;
        String expr_denom = null;
        String valor_1 = null;
        String pot10_1 = null;
        String ud_num_1 = null;
        String ud_denom_1 = null;
        String valor_2 = null;
        String pot10_2 = null;
        String ud_num_2 = null;
        String ud_denom_2 = null;
        String valor_3 = null;
        String pot10_3 = null;
        String ud_num_3 = null;
        String ud_denom_3 = null;

        // Same end-tag logic as in leerConstantes: the loop stops at </row> because every child is
        // fully consumed first.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String nombre = parser.getName();
            switch (nombre) {
                case ETIQUETA_ID:
                    id = leerTag(parser, nombre);
                    break;
                case ETIQUETA_NOMBRE_ES:
                    nombre_ES = leerTag(parser, nombre);
                    break;
                case ETIQUETA_NOMBRE_EN:
                    nombre_EN = leerTag(parser, nombre);
                    break;
                case ETIQUETA_NOMBRE_FR:
                    nombre_FR = leerTag(parser, nombre);
                    break;
                case ETIQUETA_NOMBRE_DE:
                    nombre_DE = leerTag(parser, nombre);
                    break;
                case ETIQUETA_COMENTARIO_ES:
                    comentario_ES = leerTag(parser, nombre);
                    break;
                case ETIQUETA_COMENTARIO_EN:
                    comentario_EN = leerTag(parser, nombre);
                    break;
                case ETIQUETA_COMENTARIO_FR:
                    comentario_FR = leerTag(parser, nombre);
                    break;
                case ETIQUETA_COMENTARIO_DE:
                    comentario_DE = leerTag(parser, nombre);
                    break;
                case ETIQUETA_SIMBOLO:
                    simbolo = leerTag(parser, nombre);
                    break;
                case ETIQUETA_EXPR_NUM:
                    expr_num = leerTag(parser, nombre);
                    break;
                case ETIQUETA_EXPR_DENOM:
                    expr_denom = leerTag(parser, nombre);
                    break;
                case ETIQUETA_VALOR_1:
                    valor_1 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_UD_NUM_1:
                    ud_num_1 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_UD_DENOM_1:
                    ud_denom_1 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_POT10_1:
                    pot10_1 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_VALOR_2:
                    valor_2 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_UD_NUM_2:
                    ud_num_2 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_UD_DENOM_2:
                    ud_denom_2 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_POT10_2:
                    pot10_2 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_VALOR_3:
                    valor_3 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_UD_NUM_3:
                    ud_num_3 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_UD_DENOM_3:
                    ud_denom_3 = leerTag(parser, nombre);
                    break;
                case ETIQUETA_POT10_3:
                    pot10_3 = leerTag(parser, nombre);
                    break;
                // An unknown child is skipped with all its nested content, so that its inner end
                // tags do not end this loop early.
                default:
                    saltarEtiqueta(parser);
                    break;
            }
        }
        // All arguments are Strings, so the order must match the ConstantItem constructor exactly;
        // a swapped pair would still compile.
        return new ConstantItem(id, nombre_ES, nombre_EN, nombre_FR, nombre_DE, comentario_ES, comentario_EN, comentario_FR, comentario_DE,
                simbolo, expr_num, expr_denom,
                valor_1, pot10_1, ud_num_1, ud_denom_1, valor_2, pot10_2, ud_num_2, ud_denom_2,
                valor_3, pot10_3, ud_num_3, ud_denom_3);
    }

    /**
     * Leaves the parser on the element's end tag, which is the position that both reading loops
     * rely on.
     */
    private String leerTag(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, namespace, tagName);
        String tagValue = obtenerTexto(parser);
        // Succeeds only if the element held plain text or nothing; a nested child element makes
        // this check throw.
        parser.require(XmlPullParser.END_TAG, namespace, tagName);
        return replaceHTML(tagValue);
    }

    /**
     * An empty element, such as <Simbolo/>, yields "" while a missing element stays null, so the
     * two cases remain distinguishable. After the text, nextTag moves on to the end tag; when
     * there is no text, the parser is already on it.
     */
    private String obtenerTexto(XmlPullParser parser) throws IOException, XmlPullParserException {
        String valorEtiqueta = "";
        if (parser.next() == XmlPullParser.TEXT) {
            valorEtiqueta = parser.getText();
            parser.nextTag();
        }
        return valorEtiqueta;
    }

    // Reemplaza ciertos valores dentro de las cadenas parseadas por sus equivalentes en código HTML
    private String replaceHTML(String cadena) {
        // replaceAll treats each marker as a regex, but the markers contain only slashes, colons
        // and letters, so they match literally. The opening and closing markers differ by the
        // colon and cannot overlap. For example, "m/SUB/e/:SUB/" becomes
        // "m<SUB><small>e</small></SUB>".
        return cadena
                .replaceAll("/BR/", "<BR>")
                .replaceAll("/SUB/", "<SUB><small>")
                .replaceAll("/:SUB/", "</small></SUB>")
                .replaceAll("/SUP/", "<SUP><small>")
                .replaceAll("/:SUP/", "</small></SUP>")
                .replaceAll("/BIG/", "<BIG>")
                .replaceAll("/:BIG/", "</BIG>");
    }

    private void saltarEtiqueta(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Must be called while the parser is on the start tag of the element to be skipped.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // depth counts the open elements, starting at 1 for the current one, and the method
        // returns positioned on its matching end tag. For example, with <x><y/></x>, the start of
        // y raises depth to 2, the end of y lowers it to 1, and the end of x brings it to 0.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
