package async;

/** Where launched work runs. */
public interface AsyncScope {
    void execute(Runnable work);
}
