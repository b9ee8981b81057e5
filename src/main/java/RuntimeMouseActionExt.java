/**
 * Extension called on runtime mouse actions.
 *
 */
public interface RuntimeMouseActionExt {
   public int handleAction( ValueStore target, MouseActionEvent event);
   
}
