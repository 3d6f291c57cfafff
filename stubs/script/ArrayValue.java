// Stand-in for the measurement SDK's sparse script array (private outside code, not served).
package script;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeMap;

public class ArrayValue extends Value {
    private final TreeMap<Integer, Value> values = new TreeMap<>();
    private int length;

    public ArrayValue() {
    }

    public int length() {
        return length;
    }

    public boolean hasIndex(int index) {
        return values.containsKey(index);
    }

    public Value get(int index) {
        return values.get(index);
    }

    public void set(int index, Value value) {
        values.put(index, value);
        if (index >= length) {
            length = index + 1;
        }
    }

    public Iterator<Integer> indexIterator() {
        return new Iterator<Integer>() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < length;
            }

            @Override
            public Integer next() {
                if (next >= length) {
                    throw new NoSuchElementException();
                }
                return next++;
            }
        };
    }

    @Override
    public Boolean toBoolean() {
        return Boolean.TRUE;
    }
}
