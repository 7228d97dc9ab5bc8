package com.syridex.mjql.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the tools tab; the type (1001 to 1004) picks how the section is shown.
 */
public class ToolChestUIModel {
    private final String name;
    private final int type;
    private final List<ToolUIModel> toolUIModels;

    public ToolChestUIModel(String name, int type, List<ToolUIModel> toolUIModels) {
        this.name = name;
        this.type = type;
        this.toolUIModels = toolUIModels;
    }

    /**
     * A section without tools, such as the ad row.
     */
    public ToolChestUIModel(String name, int type) {
        this(name, type, new ArrayList<>());
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<ToolUIModel> getToolUIModels() {
        return toolUIModels;
    }
}
