package OMCF.ui.tree;

/**
 * Maps an ID to its tree control node.
 */
public interface NodeMapper
{
    /**
     * Implementations decide what an unknown or null id returns.
     */
    public ITreeControlNode getNode(String id);
}
