// Stand-in for the maker's SDK ulric.li.core.intf.IObjectCreator: makes an object in place of the no-arg constructor.
package ulric.li.core.intf;

public interface IObjectCreator {

    Object createObject(Class<?> implClass);
}
