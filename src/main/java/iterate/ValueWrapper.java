package iterate;

import visitor.Visitable;
import visitor.Visitor;

// Обёртка значения, передающая его посетителю.
public class ValueWrapper<T> implements Visitable {

    // Значение.
    private T value;

    // Конструктор.
    // value - значение.
    public ValueWrapper(final T value) {
        this.value = value;
    }

    @Override
    public void accept(final Visitor visitor) {
        // The visitor gets the raw value, which may be null, not this wrapper.
        visitor.visit(value);
    }
}
