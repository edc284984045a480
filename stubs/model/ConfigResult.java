// Stand-in for the SDK's fetch result: its text is the data's.
package model;

public class ConfigResult<T> {
    public T data;

    public ConfigResult(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
