package common;

/**
 * The screens' merged click listener, under the name DetailCategoryActivity uses (22: the close button).
 */
public class ClickListener extends listeners.ClickListener {

    public ClickListener(int id, Object target) {
        super(id, target);
    }
}
