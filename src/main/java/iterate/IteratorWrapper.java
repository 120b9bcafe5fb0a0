package iterate;

import java.util.Iterator;

import visitor.Visitable;

// Итератор, оборачивающий элементы исходного итератора в ValueWrapper.
public class IteratorWrapper<T> implements Iterator<Visitable> {

    // Рабочий итератор, не null.
    private Iterator<T> iterator;

    // Конструктор.
    // iterator - не null.
    public IteratorWrapper(final Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Visitable next() {
        // Each call makes a new wrapper, so wrappers are never shared between calls.
        return new ValueWrapper<>(iterator.next());
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public void remove() {
        // This defers to the source, so it throws whatever the source throws, for example
        // ArrayIterator's UnsupportedOperationException.
        iterator.remove();
    }
}
