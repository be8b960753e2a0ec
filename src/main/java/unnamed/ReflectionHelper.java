/*
 * Builds Java objects from a DOM XML tree by reflection, guided by the EntityName, FieldName,
 * AttributeName and MultItemFieldName annotations. createEntity makes an instance through the
 * no-argument constructor and walks the class's declared fields. An attribute field takes the
 * element's attribute. Any other field finds the first descendant element with its name and is
 * filled by fillNodes, or, for a List, by fillCollections, fillObjCollections or one fillNodes
 * call per match. fillNodes returns plain text for basic types and otherwise calls back into
 * createEntity, which is how nested objects are built. Errors are logged and swallowed field by
 * field, so callers get a partly filled object and get null only when instantiation fails.
 */
package unnamed;

import cc.quarovo.MangoPro.Http.annotation.AttributeName;
import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ReflectionHelper {
    /**
     * Returns the annotation's attribute only when it is non-blank after trimming; otherwise "".
     * fillObjCollections reads "" as the entity requiring that matched elements carry no
     * attributes at all.
     */
    public static String getEntityAttribute(Class entityClass) {
        String result = "";
        
        try {
            if (entityClass.isAnnotationPresent(EntityName.class)) {
                EntityName entityNameAno = (EntityName) entityClass.getAnnotation(EntityName.class);
                if (entityNameAno != null) {
                    String temp = entityNameAno.attribute();
                    if (temp != null && temp.trim().length() > 0) {
                        result = temp;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Falls back to the simple class name when there is no annotation or its name is blank.
     * Example: class Item with no annotation gives "Item", and fillObjCollections then searches
     * for <Item> tags.
     */
    public static String getEntityName(Class entityClass) {
        String result = entityClass.getSimpleName();
        
        try {
            if (entityClass.isAnnotationPresent(EntityName.class)) {
                EntityName entityNameAno = (EntityName) entityClass.getAnnotation(EntityName.class);
                if (entityNameAno != null) {
                    String temp = entityNameAno.name();
                    if (temp != null && temp.trim().length() > 0) {
                        result = temp;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = entityClass.getSimpleName();
        }
        
        return result;
    }

    /**
     * Unlike the entity getters, this one does not trim, so a value made only of spaces is
     * returned as it is, while an empty one gives "".
     */
    public static String getFieldChildAttr(Field field) {
        String result = "";
        
        try {
            if (field.isAnnotationPresent(FieldName.class)) {
                FieldName entityNameAno = (FieldName) field.getAnnotation(FieldName.class);
                if (entityNameAno != null) {
                    String temp = entityNameAno.childAttr();
                    if (temp != null && temp.length() > 0) {
                        result = temp;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Without the annotation the result is false, and fillObjCollections then does no attribute
     * filtering.
     */
    public static boolean isCheckAttr(Field field) {
        try {
            if (field.isAnnotationPresent(FieldName.class)) {

                FieldName entityNameAno = (FieldName) field.getAnnotation(FieldName.class);
                if (entityNameAno != null) {
                    return entityNameAno.checkAttr();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }

    /**
     * There are three outcomes: a non-empty annotation name wins; an annotation with an empty name
     * gives field.getName() rather than raw; no annotation gives raw. Example: field title
     * annotated with name "" gives "title". An annotation with name "t" gives "t".
     */
    public static String getFieldName(Field field, String raw) {
        try {
            if (field.isAnnotationPresent(FieldName.class)) {
                FieldName entityNameAno = (FieldName) field.getAnnotation(FieldName.class);
                if (entityNameAno != null) {
                    String temp = entityNameAno.name();
                    if (temp != null && temp.length() > 0) {
                        return temp;
                    }

                    return field.getName();
                } else {
                    return raw;
                }
            } else {
                return raw;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return raw;
    }

    /**
     * Reads only the first child node, so the text in <a>x<b/>y</a> is "x". If the first child is
     * an element, DOM gives its node value as null. An element with no children gives "".
     */
    public static String getSingleElementValue(Node e) {
        String ret = "";
        
        try {
            if (e.getFirstChild() == null) {
                return "";
            }
            return e.getFirstChild().getNodeValue();
        } catch (Exception ee) {
            // A failure is logged and "" is returned, so callers never see the exception.
            Logger2.error("ReflectionHelper", "GetSingleElementValue: " + ee.toString());
        }
        
        return ret;
    }

    /**
     * Accepts String, the eight wrapper classes and the eight primitives. Values of these types
     * are taken from element text instead of being built as nested entities.
     */
    public static boolean isBasicType(Class c) {
        return (c == String.class ||
                c == Integer.class ||
                c == Double.class ||
                c == Boolean.class ||
                c == Byte.class ||
                c == Short.class ||
                c == Long.class ||
                c == Float.class ||
                c == Character.class ||

                c == int.class ||
                c == double.class ||
                c == boolean.class ||
                c == byte.class ||
                c == short.class ||
                c == long.class ||
                c == float.class ||
                c == char.class);
    }

    public static Object createEntity(Class cls, Element waitTagXmlElement) {
        // A null element returns null at once, before the class is instantiated.
        if (waitTagXmlElement == null) {
            return null;
        }
        
        try {
            Logger2.info("ReflectionHelper", "createEntityByXmlElement: " + cls.getName() + ", " + waitTagXmlElement.getTagName());
            
            // This needs a no-argument constructor that can be reached; if it fails, the outer
            // catch logs the error and returns null.
            final Object obj = cls.newInstance();
            // Only fields declared on cls itself are visited; inherited fields are left at their
            // defaults.
            Field[] fields = cls.getDeclaredFields();
            int i = 0; int length = fields.length;
            for (; i < length ; i++) {
                try {
                    final Field field = fields[i];
                    final String raw_f_name = getRawFieldName(field);
                    final Class f_type = field.getType();

                    if (!Modifier.isPublic(field.getModifiers())) {
                        // Without setAccessible, field.set on a private field would throw and be
                        // logged, and the field would stay unset.
                        field.setAccessible(true);
                    }

                    // The attribute choice comes from the annotation, and the XML name from
                    // getFieldName, so both attributes and elements use the same naming rules.
                    final boolean is_attr = isAttributeField(field);
                    final String waitName = getFieldName(field, raw_f_name);

                    try {
                        if (is_attr) {
                            // is-attribute
                            field.set(obj, waitTagXmlElement.getAttribute(waitName));
                        } else {
                            // is-element
                            final NodeList current_nodes = waitTagXmlElement.getElementsByTagName(waitName);
                            if (current_nodes == null || current_nodes.getLength() == 0) {
                                // A missing element skips the field, which keeps its constructor
                                // default.
                                continue;
                            }

                            Element currentElement = (Element)current_nodes.item(0);
                            if (currentElement == null) {
                                continue;
                            }

                            // Only fields whose declared type is exactly List or ArrayList take
                            // the collection path; other collection types go through fillNodes.
                            if (f_type == List.class || f_type == ArrayList.class) {
                                final Type genericType = getListElementType(field);
                                try {
                                    // Compares the element type's string form, so only a field of
                                    // type List<List<String>> matches. Example:
                                    // <rows><r><c>a</c><c>b</c></r></rows> becomes [["a","b"]].
                                    if(genericType.toString().equals("java.util.List<java.lang.String>")) {
                                        Logger2.debug("ReflectionHelper", "Collections: " + f_type.getName() + "<" +genericType.toString() + "> " + waitName);
                                        List<List<String>> lists = new ArrayList<List<String>>();
                                        fillCollections(currentElement, lists);

                                        field.set(obj, lists);
                                        continue;
                                    }
                                } catch (Exception e) {
                                    Logger2.error("ReflectionHelper", "fill: List<List<String> list; " + e.toString());
                                    e.printStackTrace();
                                }

                                // The cast expects a plain class as the element type. Any other
                                // parameterized element type throws ClassCastException, which the
                                // per-field catch logs, and the field is skipped.
                                final Class cls_child = (Class)genericType; // generic-type

                                Logger2.debug("ReflectionHelper", "Collections: " + f_type.getName() + "<" + cls_child.getName() + "> " + waitName);
                                
                                // Without MultItemFieldName, items are collected inside the first
                                // matching element. With it, each element named waitName anywhere
                                // under waitTagXmlElement becomes one list item.
                                if (!isMultItemField(field)) {
                                    List items = fillObjCollections(cls_child, currentElement, field); // multi-item
                                    
                                    Logger2.debug("ReflectionHelper", "fillObjCollections: " + f_type.getName() + "<" + cls_child.getName() + "> " + items.size());
                                    
                                    field.set(obj, items);
                                } else {

                                    int length_child = current_nodes.getLength();
                                    
                                    Logger2.info("ReflectionHelper", "Field: " + waitName + ", size: " + length_child);
                                    
                                    try {
                                        List list_child = new ArrayList();

                                        for (int childIdx = 0; childIdx < length_child; childIdx++) {
                                            // The cast is valid because getElementsByTagName
                                            // returns only elements.
                                            Element e = (Element)current_nodes.item(childIdx);
                                            if (e != null) {
                                                list_child.add(fillNodes(e, cls_child));
                                            }
                                        }

                                        field.set(obj, list_child);
                                    } catch (Exception e2) {
                                        Logger2.error("ReflectionHelper", "Multi Element: " + e2.toString());
                                        e2.printStackTrace();
                                    }
                                }
                                
                            } else {
                                // Non-list fields get whatever fillNodes returns for the first
                                // match: a String for basic types, otherwise a nested entity.
                                Object obj_temp = fillNodes(currentElement, f_type);
                                field.set(obj, obj_temp);
                            }
                            
                        }
                    } catch (Exception ee) {
                        // This catch is per field, so a value that cannot be set, such as a String
                        // put into an int field, is logged and the loop moves on to the next
                        // field.
                        Logger2.error("ReflectionHelper", String.format("Exception(Element:%s): %s", waitName, ee.toString()));
                        ee.printStackTrace();
                    }
                } catch (Exception e) {
                    Logger2.error("ReflectionHelper", "for-field Exception: " + e.toString());
                    e.printStackTrace();
                }
            }
            
            // The object is returned even if some fields failed or were skipped.
            return obj;
        } catch (Exception e) {
            Logger2.error("ReflectionHelper", "createEntityByXMLElement " + e.toString());
            e.printStackTrace();
            
            return null;
        }
    }

    /**
     * Reads a two-level grid. Each element child of container becomes one inner list, holding the
     * first-child text of each of its own element children. Node type 1 is ELEMENT_NODE, so
     * whitespace text and comments are skipped at both levels. Results are appended to the
     * caller's list, and an item that fails is logged and left out.
     */
    public static void fillCollections(Element container, List<List<String>> list) {
        try {
            NodeList nodes = container.getChildNodes();
            int length = nodes.getLength();
            for (int i = 0; i < length; i++) {
                try {
                    Node item = nodes.item(i);
                    if (item.getNodeType() == 1) {
                        Logger2.debug("ReflectionHelper", "Node1=" + item.getNodeName());
                        NodeList childNodes = item.getChildNodes();
                        int length2 = childNodes.getLength();
                        List<String> list2 = new ArrayList<String>();
                        for (int i2 = 0; i2 < length2; i2++) {
                            Node item2 = childNodes.item(i2);
                            if (item2.getNodeType() == 1) {
                                Logger2.debug("ReflectionHelper", "Node2=" + item2.getNodeName() + "," + getSingleElementValue(item2));
                                list2.add(getSingleElementValue(item2));
                            }
                        }
                        list.add(list2);
                    }
                } catch (Exception e) {
                    Logger2.error("ReflectionHelper", "//fillCollections-for-item: " + e.toString());
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            Logger2.error("ReflectionHelper", "//fillCollections: " + e2.toString());
            e2.printStackTrace();
        }
    }

    public static Object fillNodes(Element e, Class cls) {
        // The count covers every child node type, including whitespace and comments.
        int size_ = e.getChildNodes().getLength();
        boolean isBasicDataTypes = isBasicType(cls);
        
        Logger2.debug("ReflectionHelper", "fillNodes: " + e.getTagName() + ", " + size_ + ", isBasicDataTypes"+ ": " + isBasicDataTypes + "," + cls.getName());
        // Example: <age>42</age> has one text child, so for Integer it returns the String "42". An
        // element with children, or any non-basic class, is built with createEntity.
        if (size_ <= 1 && isBasicDataTypes) { // single
            return getSingleElementValue(e);
        }
        
        return createEntity(cls, e);
    }

    public static List fillObjCollections(Class child_cls, Element parent_e, Field field) {
        final NodeList elementsAllByTagName;
        String childAttr = "";
        if (isBasicType(child_cls)) {
            elementsAllByTagName = parent_e.getChildNodes();
            Logger2.debug("ReflectionHelper", "fillObjCollections: " + child_cls.getName() + ", " + elementsAllByTagName.getLength());
        } else {
            String entityName = getEntityName(child_cls);
            // The entity's attribute is kept for the filter below; for basic types it stays "".
            childAttr = getEntityAttribute(child_cls);
            elementsAllByTagName = parent_e.getElementsByTagName(entityName);
            Logger2.debug("ReflectionHelper", "fillObjCollections: " + entityName + ", " + elementsAllByTagName.getLength());
        }
        final boolean isBaseType = isBasicType(child_cls);
        int length_child = elementsAllByTagName.getLength();

        List list = new ArrayList();
        for (int i = 0; i < length_child; i++) {
            try {
                final Node item = elementsAllByTagName.item(i);
                if (!isBaseType || item.getNodeType() == 1) {
                    Element element = (Element) item;
                    
                    // optionally keep only children whose attribute matches the field's childAttr
                    if (isCheckAttr(field)) {
                        String pattr = getFieldChildAttr(field);
                        
                        int hasAttrsCount = element.getAttributes().getLength();
                        
                        Logger2.debug("ReflectionHelper", "CheckAttr: " + element.getTagName() + ", hasAttrsCount=" + hasAttrsCount + ", FieldAttr:" + pattr + "=?=ChildObjAttr:" + childAttr);
                        
                        if (!pattr.equals(childAttr)) { // father attribute !=  my attribute.
                            Logger2.warn("ReflectionHelper", "Diff Attribute (This is error bean setting).");
                            continue;
                        } else {
                            boolean has = element.hasAttribute(childAttr);
                            Logger2.debug("ReflectionHelper", "attr has find: " + has);
                            
                            if (childAttr.length() > 0 && !has) {
                                Logger2.warn("ReflectionHelper", "Diff Attribute (" + pattr + "==" + has + ").");
                                continue;
                            } else {
                                // empty on child and has items on current.
                                if (childAttr.length() == 0 && hasAttrsCount > 0) {
                                    Logger2.warn("ReflectionHelper", "Diff Attribute (Attr is empty, but AttrCount=" + hasAttrsCount + ").");
                                    continue;
                                }
                            }
                        }
                    }

                    // Each kept element goes through fillNodes, so basic types add strings and
                    // entity types add objects built by createEntity.
                    list.add(fillNodes(element, child_cls));
                }
            } catch (Exception e) {
                Logger2.error("ReflectionHelper", "fillObjCollections: " + e.toString());
                e.printStackTrace();
            }
        }
        
        return list;
    }

    public static Type getListElementType(Field field) {
        // Returns the first type argument, for example String for List<String>. A raw List has no
        // ParameterizedType, so the cast throws; inside createEntity that is caught and the field
        // is skipped.
        return ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    public static String getRawFieldName(Field field) {
        return field.getName();
    }

    /**
     * Only the annotation's presence counts; its members are not read here.
     */
    public static boolean isAttributeField(Field field) {
        try {
            if (field.isAnnotationPresent(AttributeName.class)) {
                AttributeName entityNameAno = (AttributeName)field.getAnnotation(AttributeName.class);
                if (entityNameAno != null) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }

    /**
     * Only presence counts; createEntity then makes one list item per matching element.
     */
    public static boolean isMultItemField(Field field) {
        try {
            if (field.isAnnotationPresent(MultItemFieldName.class)) {
                MultItemFieldName entityNameAno = (MultItemFieldName)field.getAnnotation(MultItemFieldName.class);
                if (entityNameAno != null) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
}
