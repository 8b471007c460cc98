/*
 * Object definitions are read from three record stores, patched per id at lookup time, and turned
 * into scene models. initCaches must run first: it builds each store's offset table and a pool of
 * 20 reusable entries. getDefinition sends an id to one of two stores by range and then mutates
 * the object it gets back, or returns an object from the third store (ObjectOverride). buildModel
 * and buildScaledModel share two static caches and a scratch array: loaded base models by model
 * id, and finished models by definition id, type index, rotation and animation. clearCache sets
 * these statics to null, so lookups and builds need them set up again before use.
 */
package com.sytetec.cache.config.world.objects;

import app.console.Console;

import com.sytetec.render.scene.model.Model;
import com.sytetec.util.collection.LruCache;

/**
 * One object's settings: models per placement type, colors, scale, offset, lighting, menu actions
 * and variant lookup data. Most of these are public fields that loaders and getDefinition write
 * directly.
 */
public class ObjectDefinition {

    /**
     * Fields other than id start at Java defaults, so scaleX is 0 and not 128 until reset runs.
     */
    protected ObjectDefinition() {
    }

    /**
     * Ids below ObjectDefinitionPartB.count are read from that store and all higher ids from
     * ObjectDefinitionPartC. The per-id patches below change the object returned by the store, and
     * they are applied again on every call.
     */
    public static ObjectDefinition getDefinition(int defId) {
        ObjectDefinition def;
        if (defId < ObjectDefinitionPartB.count) {
            def = ObjectDefinitionPartB.get(defId);
        } else {
            def = ObjectDefinitionPartC.get(defId);
        }

        // A missing id gets definition 0 with none of the patches below applied.
        if (def == null) {
            return ObjectDefinitionPartB.get(0);
        }

        // Since && binds tighter than ||, the name test is its own alternative, and the null check
        // keeps equalsIgnoreCase from running on a null name. These ids get the ObjectOverride
        // entry itself, which skips every later patch.
        if (defId == 14826 || defId == 14827 || defId == 14829 || defId == 14831 || def.name != null && def.name.equalsIgnoreCase("Obelisk")) {
            return ObjectOverride.get(defId);
        }

        if(def.actions != null && Console.contains(def.actions, "Inspect") && Console.contains(def.actions, "Guide")) {
            def.hasActions = true;
        }

        // An override value of -1 means no override, the same default that reset gives both
        // fields.
        if (ObjectOverride.get(defId).overrideModelId != -1) {
            def.overrideModelId = ObjectOverride.get(defId).overrideModelId;
        }
        if (ObjectOverride.get(defId).overrideTextureId != -1) {
            def.overrideTextureId = ObjectOverride.get(defId).overrideTextureId;
        }

        // Ids 31300 and 36956 take the first two branches, so they skip every later patch,
        // including the debug flag.
        if (def.id == 31300) {
            def.animationId = -1;
        } else if (def.id == 36956) {
            // Id 11666 goes through the final branch, so this recursion ends after one step. Only
            // the array references are assigned, so both definitions then hold the same modelIds
            // and actions arrays.
            ObjectDefinition source = getDefinition(11666);
            def.modelIds = source.modelIds;
            def.hasActions = source.hasActions;
            def.actions = source.actions;
        } else {
            // All three ranges include both ends, so 5000 and 5500 are both unclipped.
            if (def.id >= 5000 && def.id <= 5500) {
                def.clipped = false;
            }

            if (def.id >= 12314 && def.id <= 12541) {
                def.clipped = false;
            }

            if (def.id >= 30195 && def.id <= 30202) {
                def.clipped = false;
            }

            if (def.id == 21273 || def.id == 1278 || def.id == 1281 || def.id == 1308 || def.id == 1406 || def.id == 1276 || def.id == 1282) {
                def.wavy = false;
            }

            // These three ids also appear in the switch below, which sets clipped to false after
            // wavy is set true here.
            if (def.id == 26420 || def.id == 26421 || def.id == 26422) {
                def.wavy = true;
            }

            if (def.id == 36924) {
                def.animationId = -1;
            }

            // The switch has no default, so ids not listed keep the values they were loaded with.
            // Each replacement actions array has five slots, and unused slots are null.
            switch (def.id) {
                case 1596:
                case 1597:
                    def.actions = new String[]{"Open", null, null, null, null};
                    break;
                case 2213:
                case 11402:
                case 11758:
                case 34752:
                case 26972:
                case 25808:
                    def.visible = true;
                    break;
                case 3192:
                    def.name = "News Board";
                    // new String[5] leaves slots 3 and 4 null.
                    def.actions = new String[5];
                    def.actions[0] = "View";
                    def.actions[1] = "Community Thread";
                    def.actions[2] = "Content Poll";
                    def.hasActions = true;
                    break;
                case 4484:
                    def.name = "News Notice";
                    def.actions = new String[5];
                    def.actions[0] = "View";
                    def.actions[1] = "Community Thread";
                    def.actions[2] = "Content Poll";
                    def.hasActions = true;
                    break;
                case 19230:
                    def.actions = new String[]{"Use", "Use quickly", null, null, null};
                    def.hasActions = true;
                    break;
                case 26810:
                    def.actions = new String[]{"Enter", null, null, null, null};
                    def.hasActions = true;
                    break;
                case 21635:
                case 25622:
                case 25623:
                case 25624:
                case 33758:
                case 33759:
                case 33760:
                case 23271:
                case 23262:
                case 23263:
                case 23264:
                case 23265:
                case 23266:
                case 23267:
                case 23268:
                case 25620:
                case 25621:
                case 31160:
                case 31161:
                case 23261:
                case 32683:
                case 30240:
                case 26420:
                case 26421:
                case 26422:
                case 26341:
                    def.clipped = false;
                    break;
                case 34206:
                case 34207:
                    def.modelIds = new int[]{1146};
                    break;
                case 31314:
                case 31435:
                case 47231:
                case 47232:
                case 47236:
                case 52849:
                case 52850:
                case 52851:
                case 52852:
                case 52853:
                case 52854:
                case 52855:
                case 52856:
                case 52858:
                case 52859:
                case 52860:
                case 52861:
                case 52862:
                case 52863:
                case 52864:
                case 52865:
                case 52866:
                case 52867:
                case 52868:
                case 52869:
                case 52870:
                case 52871:
                case 52872:
                case 52874:
                case 52875:
                case 52876:
                case 52893:
                    def.hasActions = true;
                    break;
                case 48496:
                    def.hasActions = true;
                    def.visible = true;
                    break;
                case 26379:
                    def.name = "Bridge";
                    def.actions = new String[5];
                    // Only slot 1 is set, so slot 0 stays null and "Cross" is the second action.
                    def.actions[1] = "Cross";
                    def.hasActions = true;
                    break;
                case 47229:
                    def.name = "Gap";
                    def.actions = new String[]{"Cross", null, null, null, null};
                    def.hasActions = true;
            }

            // When this feature is on, every definition that reaches this branch is marked as
            // having actions.
            if (com.sytetec.settings.Feature.DEBUG_OBJECTS.isEnabled()) {
                def.hasActions = true;
            }
        }

        return def;
    }

    /**
     * cacheData holds three pairs of (data, index) arrays: slots 0 and 1 for ObjectOverride, 2 and
     * 3 for ObjectDefinitionPartB, 4 and 5 for ObjectDefinitionPartC. Each index starts with a
     * record count, followed by one length per record.
     */
    public static void initCaches(byte[][] cacheData) {
        byte[] data = cacheData[0];
        byte[] indexData = cacheData[1];
        ObjectOverride.buffer = new com.sytetec.io.ByteBuffer(data);
        com.sytetec.io.ByteBuffer index = new com.sytetec.io.ByteBuffer(indexData);
        ObjectOverride.count = index.readUnsignedShort();
        ObjectOverride.offsets = new int[ObjectOverride.count];
        // Offsets are running sums of the record lengths, starting at 2. For example, lengths 5
        // and 7 give offsets 2 and 7.
        int off = 2;

        for (int idx = 0; idx < ObjectOverride.count; ++idx) {
            ObjectOverride.offsets[idx] = off;
            off += index.readUnsignedShort();
        }

        // The variable off is reused as a loop counter here, after its offset role ends. The 20
        // entries are created up front and are not tied to any record.
        ObjectOverride.entries = new ObjectOverride[20];

        for (off = 0; off < 20; ++off) {
            ObjectOverride.entries[off] = new ObjectOverride();
        }

        data = cacheData[2];
        indexData = cacheData[3];
        ObjectDefinitionPartB.buffer = new com.sytetec.io.ByteBuffer(data);
        index = new com.sytetec.io.ByteBuffer(indexData);
        ObjectDefinitionPartB.count = index.readUnsignedShort();
        ObjectDefinitionPartB.offsets = new int[ObjectDefinitionPartB.count];
        off = 2;

        for (int idx = 0; idx < ObjectDefinitionPartB.count; ++idx) {
            ObjectDefinitionPartB.offsets[idx] = off;
            off += index.readUnsignedShort();
        }

        ObjectDefinitionPartB.entries = new ObjectDefinitionPartB[20];

        for (off = 0; off < 20; ++off) {
            ObjectDefinitionPartB.entries[off] = new ObjectDefinitionPartB();
        }

        data = cacheData[4];
        indexData = cacheData[5];
        ObjectDefinitionPartC.buffer = new com.sytetec.io.ByteBuffer(data);
        index = new com.sytetec.io.ByteBuffer(indexData);
        ObjectDefinitionPartC.count = index.readUnsignedShort();
        ObjectDefinitionPartC.offsets = new int[ObjectDefinitionPartC.count];
        off = 2;

        for (int idx = 0; idx < ObjectDefinitionPartC.count; ++idx) {
            ObjectDefinitionPartC.offsets[idx] = off;
            off += index.readUnsignedShort();
        }

        ObjectDefinitionPartC.entries = new ObjectDefinitionPartC[20];

        for (off = 0; off < 20; ++off) {
            ObjectDefinitionPartC.entries[off] = new ObjectDefinitionPartC();
        }

    }

    /**
     * Restores the defaults that the builders read as "no change": a scale of 128 on each axis and
     * zero offsets skip scaling and translation, and -1 means no animation, override, varbit,
     * config index or render mode. id and modelVersion are not touched.
     */
    protected final void reset() {
        this.modelIds = null;
        this.modelTypes = null;
        this.name = null;
        this.dataBytes = null;
        this.replacementColors = null;
        this.originalColors = null;
        this.width = 1;
        this.length = 1;
        this.visible = true;
        this.solid = true;
        this.hasActions = false;
        this.wavy = false;
        this.clipped = false;
        this.disposable = false;
        this.animationId = -1;
        this.contrast = 16;
        this.lightOffset = 0;
        this.lightMultiplier = 0;
        this.actions = null;
        this.overrideModelId = -1;
        this.overrideTextureId = -1;
        this.mirrored = false;
        this.smoothShading = true;
        this.scaleX = 128;
        this.scaleY = 128;
        this.scaleZ = 128;
        this.morphSpeed = 0;
        this.translateX = 0;
        this.translateY = 0;
        this.translateZ = 0;
        this.hollow = false;
        this.transparent = false;
        this.renderMode = -1;
        this.varbitId = -1;
        this.configIndex = -1;
        this.configIds = null;
    }

    /**
     * Ids are masked to their low 16 bits, as in every Model lookup in this class. Nothing is
     * requested when modelIds is null.
     */
    public final void preloadModels() {
        if (this.modelIds == null) {
            return;
        }

        for (int idx = 0; idx < this.modelIds.length; ++idx) {
            com.sytetec.definition.resource.ResourceProvider.request(0, this.modelIds[idx] & 0xffff);
        }

    }

    /**
     * Only ObjectDefinitionPartC has its cache and modelCache cleared. The other two stores lose
     * only their offsets, entries and buffers.
     */
    public static void clearCache() {
        ObjectOverride.offsets = null;
        ObjectOverride.entries = null;
        ObjectOverride.buffer = null;
        ObjectDefinitionPartB.offsets = null;
        ObjectDefinitionPartB.entries = null;
        ObjectDefinitionPartB.buffer = null;
        ObjectDefinitionPartC.cache = null;
        ObjectDefinitionPartC.modelCache = null;
        ObjectDefinitionPartC.offsets = null;
        ObjectDefinitionPartC.entries = null;
        ObjectDefinitionPartC.buffer = null;
        modelIdCache = null;
        modelCache = null;
    }

    /**
     * Mirrors what buildModel can produce for a placement type. Without modelTypes, only type 10
     * has a model, so other types report ready at once. With modelTypes, only the model of the
     * first matching entry is checked, and a type with no entry reports ready.
     */
    public final boolean isReadyForType(int type) {
        if (this.modelTypes == null) {
            if (this.modelIds == null) {
                return true;
            }

            if (type != 10) {
                return true;
            }

            boolean ready = true;

            // &= does not stop at the first false, so isLoaded is called for every model id.
            for (int idx = 0; idx < this.modelIds.length; ++idx) {
                ready &= Model.isLoaded(this.modelIds[idx] & 0xffff);
            }

            return ready;
        }

        for (int idx = 0; idx < this.modelTypes.length; ++idx) {
            if (this.modelTypes[idx] == type) {
                return Model.isLoaded(this.modelIds[idx] & 0xffff);
            }
        }

        return true;
    }

    /**
     * heightA to heightD are the tile's corner heights and are used only for wavy objects. Returns
     * null when the type has no model or a model is not loaded.
     */
    public final Model buildModel(int type, int rotation, int heightA, int heightB, int heightC, int heightD, int ignoredFrame) {
        // the frame argument is not used; these models are always built without an animation frame
        int animationFrame = -1;
        Model model = null;
        Model base;
        // The labeled block lets each early exit set base and jump to the wavy and clipped step
        // after it. A null base makes the method return null.
        build: {
            long key;
            if (this.modelTypes != null) {
                int typeIndex = -1;

                for (int idx = 0; idx < this.modelTypes.length; ++idx) {
                    if (this.modelTypes[idx] == type) {
                        typeIndex = idx;
                        break;
                    }
                }

                if (typeIndex == -1) {
                    base = null;
                    break build;
                }

                // The definition id takes bits 8 and up, the type index bits 3 to 7, rotation bits
                // 0 to 2, and animation frame + 1 bits 32 and up. For example, id 100, type index
                // 1 and rotation 2 give 25600 + 8 + 2 = 25610. The frame is -1, so the upper part
                // adds 0.
                key = (long) ((this.id << 8) + (typeIndex << 3) + rotation) + ((long) (animationFrame + 1) << 32);
                Model cached = modelCache.get(key);
                if (cached != null) {
                    base = cached;
                    break build;
                }

                int modelId = this.modelIds[typeIndex];
                // > binds tighter than ^, so rotations 4 to 7 flip the mirrored setting. With
                // mirrored false, rotation 5 gives mirror true.
                boolean mirror = this.mirrored ^ rotation > 3;
                // mirrored models are cached under a separate id
                if (mirror) {
                    modelId += 65536;
                }

                // Only the low 16 bits reach Model.load. Mirrored id 1146 is cached under 66682
                // but loaded as 1146, and it is inverted once before it is stored.
                model = modelIdCache.get(modelId);
                if (model == null) {
                    model = Model.load(modelId & 0xffff);
                    // A model that is not loaded yet leaves both caches unchanged for this key, so
                    // a later call tries again.
                    if (model == null) {
                        base = null;
                        break build;
                    }

                    if (mirror) {
                        model.invert();
                    }

                    modelIdCache.put(modelId, model);
                }
            } else {
                // Without modelTypes, all models belong to type 10 and other types have no model.
                if (type != 10) {
                    base = null;
                    break build;
                }

                key = (long) ((this.id << 8) + rotation) + ((long) (animationFrame + 1) << 32);
                Model cached = modelCache.get(key);
                if (cached != null) {
                    base = cached;
                    break build;
                }

                if (this.modelIds == null) {
                    base = null;
                    break build;
                }

                boolean mirror = this.mirrored ^ rotation > 3;
                int count = this.modelIds.length;

                for (int idx = 0; idx < count; ++idx) {
                    int modelId = this.modelIds[idx];
                    if (mirror) {
                        modelId += 65536;
                    }

                    model = modelIdCache.get(modelId);
                    if (model == null) {
                        model = Model.load(modelId & 0xffff);
                        if (model == null) {
                            // Returns at once and skips the block exit. No partly merged model is
                            // cached.
                            return null;
                        }

                        if (mirror) {
                            model.invert();
                        }

                        modelIdCache.put(modelId, model);
                    }

                    // Only definitions with more than one model use the static scratch array. Its
                    // slots are read by the merging constructor below.
                    if (count > 1) {
                        modelBuffer[idx] = model;
                    }
                }

                if (count > 1) {
                    model = new Model(count, modelBuffer);
                }
            }

            // A scale of 128 on an axis leaves it unchanged, so scaling happens only when some
            // axis differs. The same applies to any nonzero translation.
            int scaled = this.scaleX == 128 && this.scaleY == 128 && this.scaleZ == 128 ? 0 : 1;
            int translated = this.translateX == 0 && this.translateY == 0 && this.translateZ == 0 ? 0 : 1;
            // The first argument is true when there is no recoloring. The last flag is true only
            // with zero rotation, no frame, no scaling and no translation.
            Model temporaryModel = new Model(this.replacementColors == null, com.sytetec.graphics.scene.animation.Transforms.isFlagged(animationFrame), rotation == 0 && animationFrame == -1 && scaled == 0 && translated == 0, model);
            if (animationFrame != -1) {
                temporaryModel.resetAnimation();
                temporaryModel.animate(animationFrame);
                temporaryModel.skinLabels = null;
                temporaryModel.labelGroups = null;
            }

            // Each count is one quarter turn, and the loop uses up rotation. Rotation 5 gives five
            // quarter turns, which ends in the same facing as one turn, on the mirrored copy.
            while (rotation-- > 0) {
                temporaryModel.rotateQuarter();
            }

            // Colors are swapped pair by pair, so originalColors[i] becomes replacementColors[i].
            if (this.replacementColors != null) {
                for (int idx = 0; idx < this.replacementColors.length; ++idx) {
                    temporaryModel.recolor(this.originalColors[idx], this.replacementColors[idx]);
                }
            }

            if (scaled != 0) {
                temporaryModel.scale(this.scaleX, this.scaleY, this.scaleZ);
            }

            if (translated != 0) {
                temporaryModel.translate(this.translateX, this.translateY, this.translateZ);
            }

            // The first two arguments are offsets from 64 and 768. For example, lightOffset 10 and
            // lightMultiplier 5 give 74 and 818. The sixth argument is true for unclipped objects.
            temporaryModel.shade(64 + this.lightOffset, 768 + this.lightMultiplier * 10, -50, -10, -50, !this.clipped, false);
            // With render mode 1, the model's flat color is set to its base color.
            if (this.renderMode == 1) {
                temporaryModel.flatColor = temporaryModel.baseColor;
            }

            // Later calls with the same id, type index and rotation reuse this finished model and
            // skip loading, rotation, recolor and shading.
            modelCache.put(key, temporaryModel);
            base = temporaryModel;
        }

        if (base == null) {
            return null;
        } else {
            Model result = base;
            // Wavy or clipped objects get a new Model built from base with these two flags. The
            // height changes below are made on that new model, not on the cached base object.
            if (this.wavy || this.clipped) {
                result = new Model(this.wavy, this.clipped, base);
            }

            if (this.wavy) {
                // Moves each vertex by the bilinearly blended corner height minus the average
                // corner height. x and z are taken as offsets from a centre 64 units in, over a
                // span of 128. For example, with A=0, B=128, C=128 and D=0, the average is 64. A
                // vertex at x=0 gets y=64 and moves 0, and one at x=64 gets y=128 and moves up 64.
                int averageHeight = (heightA + heightB + heightC + heightD) / 4;

                for (int vertex = 0; vertex < result.vertexCount; ++vertex) {
                    int x = result.vertexX[vertex];
                    int z = result.vertexZ[vertex];
                    int blendedTop = heightA + (heightB - heightA) * (x + 64) / 128;
                    int blendedBottom = heightD + (heightC - heightD) * (x + 64) / 128;
                    int y = blendedTop + (blendedBottom - blendedTop) * (z + 64) / 128;
                    result.vertexY[vertex] += y - averageHeight;
                }

                // Normals are recomputed after the heights change.
                result.computeNormals();
            }

            return result;
        }
    }

    /**
     * Builds like buildModel but can blend two animations. animationB == -1 means no blend. Here,
     * type indexes beyond modelIds are clamped, and recoloring depends on originalColors.
     */
    public final Model buildScaledModel(int type, int rotation, int heightA, int heightB, int heightC, int heightD, int animationA, int animationB, int blend, int time) {
        Model model = null;
        Model base;
        build: {
            long key;
            if (this.modelTypes != null) {
                int typeIndex = -1;

                for (int idx = 0; idx < this.modelTypes.length; ++idx) {
                    if (this.modelTypes[idx] == type) {
                        typeIndex = idx;
                        break;
                    }
                }

                if (typeIndex == -1) {
                    base = null;
                    break build;
                }

                // Only animationA is part of the key, so a blend of two animations, which also
                // depends on animationB, blend and time, is neither cached nor read from the cache.
                key = (long) ((this.id << 8) + (typeIndex << 3) + rotation) + ((long) (animationA + 1) << 32);
                Model cached = animationB == -1 ? modelCache.get(key) : null;
                if (cached != null) {
                    base = cached;
                    break build;
                }

                // If modelTypes has more entries than modelIds, the last model is used. For
                // example, with two model ids, type index 3 becomes 1.
                if (typeIndex > this.modelIds.length - 1) {
                    typeIndex = this.modelIds.length - 1;
                }

                int modelId = this.modelIds[typeIndex];
                boolean mirror = this.mirrored ^ rotation > 3;
                if (mirror) {
                    modelId += 65536;
                }

                model = modelIdCache.get(modelId);
                if (model == null) {
                    model = Model.load(modelId & 0xffff);
                    if (model == null) {
                        base = null;
                        break build;
                    }

                    if (mirror) {
                        model.invert();
                    }

                    modelIdCache.put(modelId, model);
                }
            } else {
                if (type != 10) {
                    base = null;
                    break build;
                }

                key = (long) ((this.id << 8) + rotation) + ((long) (animationA + 1) << 32);
                Model cached = animationB == -1 ? modelCache.get(key) : null;
                if (cached != null) {
                    base = cached;
                    break build;
                }

                if (this.modelIds == null) {
                    base = null;
                    break build;
                }

                boolean mirror = this.mirrored ^ rotation > 3;
                int count = this.modelIds.length;

                for (int idx = 0; idx < count; ++idx) {
                    int modelId = this.modelIds[idx];
                    if (mirror) {
                        modelId += 65536;
                    }

                    model = modelIdCache.get(modelId);
                    if (model == null) {
                        model = Model.load(modelId & 0xffff);
                        if (model == null) {
                            return null;
                        }

                        if (mirror) {
                            model.invert();
                        }

                        modelIdCache.put(modelId, model);
                    }

                    if (count > 1) {
                        modelBuffer[idx] = model;
                    }
                }

                if (count > 1) {
                    model = new Model(count, modelBuffer);
                }
            }

            int scaled = this.scaleX == 128 && this.scaleZ == 128 && this.scaleY == 128 ? 0 : 1;
            int translated = this.translateX == 0 && this.translateY == 0 && this.translateZ == 0 ? 0 : 1;
            // The animation flag is true only when Transforms.isFlagged holds for both animations.
            // The last flag also needs both animations to be -1.
            Model temporaryModel = new Model(this.originalColors == null, com.sytetec.graphics.scene.animation.Transforms.isFlagged(animationA) && com.sytetec.graphics.scene.animation.Transforms.isFlagged(animationB), rotation == 0 && animationB == -1 && animationA == -1 && scaled == 0 && translated == 0, model);
            // Both animations set blends them with blend and time. Only animationA set plays that
            // one. If only animationB is set, no animation is applied.
            if (animationA != -1 && animationB != -1) {
                temporaryModel.resetAnimation();
                temporaryModel.animateBlend(animationA, animationB, blend, time);
                temporaryModel.skinLabels = null;
                temporaryModel.labelGroups = null;
            } else if (animationA != -1) {
                temporaryModel.resetAnimation();
                temporaryModel.animate(animationA);
                temporaryModel.skinLabels = null;
                temporaryModel.labelGroups = null;
            }

            while (rotation-- > 0) {
                temporaryModel.rotateQuarter();
            }

            if (this.originalColors != null) {
                for (int idx = 0; idx < this.originalColors.length; ++idx) {
                    temporaryModel.recolor(this.originalColors[idx], this.replacementColors[idx]);
                }
            }

            if (scaled != 0) {
                temporaryModel.scale(this.scaleX, this.scaleY, this.scaleZ);
            }

            if (translated != 0) {
                temporaryModel.translate(this.translateX, this.translateY, this.translateZ);
            }

            temporaryModel.shade(64 + this.lightOffset, 768 + this.lightMultiplier * 10, -50, -10, -50, !this.clipped, false);
            if (this.renderMode == 1) {
                temporaryModel.flatColor = temporaryModel.baseColor;
            }

            // This is the write side of the animationB check above, so blended results never enter
            // modelCache.
            if (animationB == -1) {
                modelCache.put(key, temporaryModel);
            }
            base = temporaryModel;
        }

        if (base == null) {
            return null;
        } else {
            Model result = base;
            if (this.wavy || this.clipped) {
                result = new Model(this.wavy, this.clipped, base);
            }

            // Same terrain fit as in buildModel: each vertex moves by its blended corner height
            // minus the average of the four corners.
            if (this.wavy) {
                int averageHeight = (heightA + heightB + heightC + heightD) / 4;

                for (int vertex = 0; vertex < result.vertexCount; ++vertex) {
                    int x = result.vertexX[vertex];
                    int z = result.vertexZ[vertex];
                    int blendedTop = heightA + (heightB - heightA) * (x + 64) / 128;
                    int blendedBottom = heightD + (heightC - heightD) * (x + 64) / 128;
                    int y = blendedTop + (blendedBottom - blendedTop) * (z + 64) / 128;
                    result.vertexY[vertex] += y - averageHeight;
                }

                result.computeNormals();
            }

            return result;
        }
    }

    /**
     * Unlike isReadyForType, this checks every model id whatever the placement type. A definition
     * with no models is ready.
     */
    public final boolean isReady() {
        if (this.modelIds == null) {
            return true;
        } else {
            boolean ready = true;

            for (int idx = 0; idx < this.modelIds.length; ++idx) {
                ready &= Model.isLoaded(this.modelIds[idx] & 0xffff);
            }

            return ready;
        }
    }

    /**
     * Picks the variant definition from client variable state. If varbitId is set and is below the
     * table length, the value is a bit field of a varp. Otherwise it is a whole varp when
     * configIndex is set. The value indexes configIds.
     */
    public final ObjectDefinition resolveVariant() {
        int value = -1;
        if (this.varbitId != -1 && com.sytetec.cache.config.variables.VarbitTable.entries.length > this.varbitId) {
            com.sytetec.cache.config.variables.VarbitDefinition varbit = com.sytetec.cache.config.variables.VarbitDefinition.get(this.varbitId);
            int varpIndex = varbit.varpIndex;
            int low = varbit.low;
            int high = varbit.high;
            // The field is the varp shifted right by low and masked with the mask chosen by the
            // width high - low. For example, low 4 drops the lowest four bits first.
            int mask = com.sytetec.ClientConfig.bitMasks[high - low];
            // If the varp index is out of range, value stays -1 and no variant is returned.
            if (varpIndex < com.sytetec.Client.varps.length) {
                value = com.sytetec.Client.varps[varpIndex] >> low & mask;
            }
        } else if (this.configIndex != -1) {
            value = com.sytetec.Client.varps[this.configIndex];
        }

        // A negative value stops the test before configIds is read. An entry of -1 means no
        // variant for that value.
        if (value >= 0 && value < this.configIds.length && this.configIds[value] != -1) {
            return getDefinition(this.configIds[value]);
        } else {
            return null;
        }
    }

    public String name;
    public int[] modelIds;
    public int[] modelTypes;
    public byte[] dataBytes;
    public int[] originalColors;
    public int[] replacementColors;
    /**
     * -1 until set. buildModel packs it into its cache key from bit 8 up.
     */
    public int id = -1;
    /**
     * 128 is the unchanged scale for each of the three scale axes.
     */
    public int scaleZ;
    public int scaleX;
    public int scaleY;
    public int translateX;
    public int translateY;
    public int translateZ;
    public int morphSpeed;
    /**
     * -1 skips the varbit path in resolveVariant.
     */
    public int varbitId;
    public int width;
    public int length;
    public boolean visible;
    public boolean solid;
    public boolean hasActions;
    public boolean wavy;
    public boolean clipped;
    public boolean disposable;
    /**
     * XORed with rotation > 3 to decide whether a mirrored model is loaded.
     */
    public boolean mirrored;
    public int animationId;
    public int contrast;
    /**
     * As a byte, -128 to 127, this moves the first shade argument across 64 ± 128. In the same
     * way, lightMultiplier × 10 moves 768 by -1280 to 1270.
     */
    public byte lightOffset;
    public byte lightMultiplier;
    public String[] actions;
    /**
     * -1 means getDefinition found no override to copy.
     */
    public int overrideModelId;
    public int overrideTextureId;
    public boolean smoothShading;
    public boolean hollow;
    public boolean transparent;
    public int renderMode;
    /**
     * A direct varp index, used only when the varbit path does not apply.
     */
    public int configIndex;
    public int[] configIds;
    /**
     * Finished, transformed models keyed by id, type index, rotation and animation, shared by both
     * builders.
     */
    public static LruCache<Model> modelCache = new LruCache<>(30);
    /**
     * Loaded models keyed by model id, plus 65536 for their inverted, mirrored copies.
     */
    public static LruCache<Model> modelIdCache = new LruCache<>(500);
    public static boolean cacheReady;
    /**
     * Scratch array holding the parts of a multi-model definition until they are merged.
     */
    private static Model[] modelBuffer = new Model[4];
    public int modelVersion;
    public static int loadedCount;
}
