/*
 * Stand-in for the billing library, which is not rebuilt here: it answers unpaid. Only the names
 * and members that PremiumRemoveAdsActivity calls.
 */
package s4;

import java.util.AbstractList;

/** An immutable list of one element. */
public final class n_2<E> extends AbstractList<E> {

    private final E element;

    private n_2(E element) {
        this.element = element;
    }

    public static <E> n_2<E> J(E element) {
        return new n_2<>(element);
    }

    @Override
    public E get(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return element;
    }

    @Override
    public int size() {
        return 1;
    }
}
