// Stand-in for RxHttp's rxhttp.wrapper.entity.Progress (no registry here serves RxHttp): one step of a
// download; the last one is completed and carries the result (the file path).
package rxhttp.wrapper.entity;

public class Progress<T> {

    private final long currentSize;
    private final long totalSize;
    private final T result;

    public Progress(long currentSize, long totalSize, T result) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.result = result;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    /** -1 when the server does not say the length. */
    public long getTotalSize() {
        return totalSize;
    }

    public boolean isCompleted() {
        return result != null;
    }

    public T getResult() {
        return result;
    }
}
