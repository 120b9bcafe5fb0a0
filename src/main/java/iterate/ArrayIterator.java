package iterate;

import java.lang.reflect.Array;
import java.util.Iterator;

// Минимальная реализация итератора по массиву как последовательности объектов.
public class ArrayIterator implements Iterator<Object> {

    // Текущий индекс в массиве.
    private int index = 0;

    // Рабочий массив, не null.
    private final Object array;

    // Конструктор.
    // array - не null.
    // IllegalArgumentException: не массив.
    public ArrayIterator(final Object array) {
        // A null array fails here with a NullPointerException before the array check runs.
        if (!array.getClass().isArray()) {
            throw new IllegalArgumentException("not an array");
        }
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        // Reflection lets primitive arrays work too; Array.get boxes each element.
        return index < Array.getLength(array);
    }

    @Override
    public Object next() {
        // Calling past the end throws ArrayIndexOutOfBoundsException instead of
        // NoSuchElementException.
        return Array.get(array, index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("cannot remove items from an array");
    }
}
