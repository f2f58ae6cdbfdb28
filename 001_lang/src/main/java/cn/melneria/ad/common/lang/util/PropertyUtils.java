package cn.melneria.ad.common.lang.util;

/**
 * Utility methods for using Java reflection APIs to facilitate generic property getter and setter operations on Java objects.
 * <p>
 * In order to support the maximum degree of flexibility, the methods in this class are based on the following conventions:
 * <ul>
 * <li>
 * A Java object does not necessarily have to be a JavaBean to be eligible for processing by the methods in this class.
 * </li>
 * <li>
 * If a Java object does not support a particular read property (such as <code>getFoo()</code>), the standard conventions of JavaBeans is
 * tried. If a public method <code>isFoo()</code> doesn't exist of if it returns a null value, look for <code>getFoo()</code>.
 * </li>
 * <li>
 * Primitive property types must still be wrapped. Thus, the getter or setter must take an object (like Integer) for a primitive property (like int).
 * </li>
 * <li>
 * The standard property enhancement of being able to reference nested properties needs to be considered so that this utility can be used by more
 * than just the digester.
 * </li>
 * <li>
 * As an "escape valve", the developer can implement a <code>DynaBean</code> as part of the object's implementation of the object.
 * </li>
 * </ul>
 * <p>
 * Because of these conventions, no checked exceptions are thrown as is done in the java.beans classes. If a significant error occurs, the JDK
 * standard <code>RuntimeException</code> is thrown.
 * 
 */

public class PropertyUtils extends org.apache.commons.beanutils.PropertyUtils {

    /**
     * Only inherits the static methods of the parent; no instances are meant.
     */
    private PropertyUtils() {

    }

}
