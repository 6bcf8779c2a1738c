/*
 * Loads every constant once, when the class is first used, by parsing the XML through ParserXML,
 * and keeps them in load order in ITEMS and by id in ITEM_MAP. If parsing or reading fails, the
 * error is printed and both collections stay empty, because items are added only after parsear
 * returns.
 */
package com.nortario.constantes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Lista y mapa de las constantes cargadas del XML.
 */
public class Constantes {

    private static String auxID;
    public static final List<ConstantItem> ITEMS = new ArrayList<ConstantItem>();
    public static final Map<String, ConstantItem> ITEM_MAP = new HashMap<String, ConstantItem>();


    static {
        ParserXML parserXML = new ParserXML();
        try {
            List<ConstantItem> itemsFromParser = parserXML.parsear();
            for (ConstantItem elemento : itemsFromParser) {
                addItem(elemento);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static void addItem(ConstantItem item) {
        ITEMS.add(item);
        // For a duplicate id the list keeps both items, while the map keeps only the last one
        // added.
        ITEM_MAP.put(item.id, item);
    }

    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }
}
