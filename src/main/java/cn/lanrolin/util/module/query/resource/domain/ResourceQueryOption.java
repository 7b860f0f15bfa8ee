/*
 * Describes one lookup; checkExist decides whether GetResourceAsURLServiceFlow throws on a missing
 * resource.
 */
package cn.lanrolin.util.module.query.resource.domain;

public class ResourceQueryOption {
    public String name;
    public String path;
    public boolean checkExist = true;
    public FileFilterOption fileFilterOption = new FileFilterOption();
}
