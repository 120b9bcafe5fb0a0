/*
 * Holds 294 int index constants and 94 int arrays of numeric ids, with no methods and no logic.
 * Each ATTR_INDEX value is a zero-based position used to read one entry from one of the STYLEABLE
 * arrays. Nothing in this class records which array an index belongs to. Because of that, changing
 * the order or length of an array can silently change which entry an index reads. Both kinds of
 * field are static and final, so they are set once during class initialisation.
 */
package app.resource;

/** Styleable attribute id arrays and the index values used to read entries from them. */
public final class AttributeIds {

    /**
     * Each index constant is a static final int set from a literal, so javac copies its value into
     * every class that uses it. A changed value therefore takes effect in those classes only after
     * they are recompiled as well. Each value must be at least 0 and less than the length of the
     * array it is used with. For example, 25 is valid for an array of 29 entries, where positions
     * run 0 to 28, but it is out of bounds for any array shorter than 26.
     */
    public static final int ATTR_INDEX_1 = 25;
    public static final int ATTR_INDEX_2 = 1;
    public static final int ATTR_INDEX_3 = 8;
    public static final int ATTR_INDEX_4 = 19;
    public static final int ATTR_INDEX_5 = 10;
    public static final int ATTR_INDEX_6 = 20;
    public static final int ATTR_INDEX_7 = 26;
    public static final int ATTR_INDEX_8 = 20;
    public static final int ATTR_INDEX_9 = 11;
    public static final int ATTR_INDEX_10 = 21;
    public static final int ATTR_INDEX_11 = 27;
    /**
     * Zero always selects the first entry of whatever array it is applied to. Many constants below
     * share this value, as ATTR_INDEX_15 and ATTR_INDEX_17 do. Equal values are interchangeable
     * only when they are read against the same array. Against different arrays, the same position
     * holds different ids.
     */
    public static final int ATTR_INDEX_12 = 0;
    public static final int ATTR_INDEX_13 = 12;
    public static final int ATTR_INDEX_14 = 22;
    public static final int ATTR_INDEX_15 = 0;
    public static final int ATTR_INDEX_16 = 28;
    public static final int ATTR_INDEX_17 = 0;
    public static final int ATTR_INDEX_18 = 1;
    public static final int ATTR_INDEX_19 = 13;
    public static final int ATTR_INDEX_20 = 23;
    public static final int ATTR_INDEX_21 = 1;
    public static final int ATTR_INDEX_22 = 29;
    public static final int ATTR_INDEX_23 = 2;
    public static final int ATTR_INDEX_24 = 14;
    public static final int ATTR_INDEX_25 = 24;
    public static final int ATTR_INDEX_26 = 2;
    public static final int ATTR_INDEX_27 = 30;
    public static final int ATTR_INDEX_28 = 0;
    public static final int ATTR_INDEX_29 = 3;
    public static final int ATTR_INDEX_30 = 15;
    public static final int ATTR_INDEX_31 = 25;
    public static final int ATTR_INDEX_32 = 3;
    public static final int ATTR_INDEX_33 = 31;
    public static final int ATTR_INDEX_34 = 1;
    public static final int ATTR_INDEX_35 = 4;
    public static final int ATTR_INDEX_36 = 16;
    public static final int ATTR_INDEX_37 = 26;
    public static final int ATTR_INDEX_38 = 4;
    public static final int ATTR_INDEX_39 = 32;
    public static final int ATTR_INDEX_40 = 5;
    public static final int ATTR_INDEX_41 = 17;
    public static final int ATTR_INDEX_42 = 27;
    public static final int ATTR_INDEX_43 = 5;
    public static final int ATTR_INDEX_44 = 33;
    public static final int ATTR_INDEX_45 = 6;
    public static final int ATTR_INDEX_46 = 0;
    public static final int ATTR_INDEX_47 = 18;
    public static final int ATTR_INDEX_48 = 28;
    public static final int ATTR_INDEX_49 = 6;
    public static final int ATTR_INDEX_50 = 34;
    public static final int ATTR_INDEX_51 = 7;
    public static final int ATTR_INDEX_52 = 19;
    public static final int ATTR_INDEX_53 = 29;
    public static final int ATTR_INDEX_54 = 35;
    public static final int ATTR_INDEX_55 = 0;
    public static final int ATTR_INDEX_56 = 8;
    public static final int ATTR_INDEX_57 = 0;
    public static final int ATTR_INDEX_58 = 20;
    public static final int ATTR_INDEX_59 = 30;
    public static final int ATTR_INDEX_60 = 36;
    public static final int ATTR_INDEX_61 = 1;
    public static final int ATTR_INDEX_62 = 9;
    public static final int ATTR_INDEX_63 = 21;
    public static final int ATTR_INDEX_64 = 31;
    /**
     * The values do not climb in steps of one across the list. This one jumps from 36 to 38, and
     * 37 appears later, at ATTR_INDEX_94. Do not derive one constant from its neighbour; read each
     * value as written.
     */
    public static final int ATTR_INDEX_65 = 38;
    public static final int ATTR_INDEX_66 = 2;
    public static final int ATTR_INDEX_67 = 22;
    public static final int ATTR_INDEX_68 = 32;
    public static final int ATTR_INDEX_69 = 0;
    public static final int ATTR_INDEX_70 = 39;
    public static final int ATTR_INDEX_71 = 0;
    public static final int ATTR_INDEX_72 = 23;
    public static final int ATTR_INDEX_73 = 33;
    public static final int ATTR_INDEX_74 = 1;
    public static final int ATTR_INDEX_75 = 40;
    public static final int ATTR_INDEX_76 = 0;
    public static final int ATTR_INDEX_77 = 1;
    public static final int ATTR_INDEX_78 = 24;
    public static final int ATTR_INDEX_79 = 34;
    public static final int ATTR_INDEX_80 = 2;
    public static final int ATTR_INDEX_81 = 1;
    public static final int ATTR_INDEX_82 = 2;
    public static final int ATTR_INDEX_83 = 35;
    public static final int ATTR_INDEX_84 = 3;
    public static final int ATTR_INDEX_85 = 0;
    public static final int ATTR_INDEX_86 = 3;
    public static final int ATTR_INDEX_87 = 0;
    public static final int ATTR_INDEX_88 = 36;
    public static final int ATTR_INDEX_89 = 4;
    public static final int ATTR_INDEX_90 = 1;
    public static final int ATTR_INDEX_91 = 0;
    public static final int ATTR_INDEX_92 = 4;
    public static final int ATTR_INDEX_93 = 1;
    public static final int ATTR_INDEX_94 = 37;
    public static final int ATTR_INDEX_95 = 5;
    public static final int ATTR_INDEX_96 = 2;
    public static final int ATTR_INDEX_97 = 1;
    public static final int ATTR_INDEX_98 = 5;
    public static final int ATTR_INDEX_99 = 2;
    public static final int ATTR_INDEX_100 = 38;
    public static final int ATTR_INDEX_101 = 6;
    public static final int ATTR_INDEX_102 = 3;
    public static final int ATTR_INDEX_103 = 6;
    public static final int ATTR_INDEX_104 = 3;
    public static final int ATTR_INDEX_105 = 39;
    public static final int ATTR_INDEX_106 = 7;
    public static final int ATTR_INDEX_107 = 4;
    public static final int ATTR_INDEX_108 = 0;
    public static final int ATTR_INDEX_109 = 7;
    public static final int ATTR_INDEX_110 = 4;
    public static final int ATTR_INDEX_111 = 40;
    public static final int ATTR_INDEX_112 = 8;
    public static final int ATTR_INDEX_113 = 5;
    public static final int ATTR_INDEX_114 = 1;
    public static final int ATTR_INDEX_115 = 8;
    public static final int ATTR_INDEX_116 = 5;
    public static final int ATTR_INDEX_117 = 41;
    public static final int ATTR_INDEX_118 = 9;
    public static final int ATTR_INDEX_119 = 6;
    public static final int ATTR_INDEX_120 = 0;
    public static final int ATTR_INDEX_121 = 9;
    public static final int ATTR_INDEX_122 = 6;
    public static final int ATTR_INDEX_123 = 42;
    public static final int ATTR_INDEX_124 = 10;
    public static final int ATTR_INDEX_125 = 0;
    public static final int ATTR_INDEX_126 = 7;
    public static final int ATTR_INDEX_127 = 43;
    public static final int ATTR_INDEX_128 = 11;
    public static final int ATTR_INDEX_129 = 0;
    public static final int ATTR_INDEX_130 = 0;
    public static final int ATTR_INDEX_131 = 1;
    public static final int ATTR_INDEX_132 = 8;
    public static final int ATTR_INDEX_133 = 44;
    public static final int ATTR_INDEX_134 = 1;
    public static final int ATTR_INDEX_135 = 1;
    public static final int ATTR_INDEX_136 = 9;
    public static final int ATTR_INDEX_137 = 45;
    public static final int ATTR_INDEX_138 = 2;
    public static final int ATTR_INDEX_139 = 2;
    public static final int ATTR_INDEX_140 = 0;
    public static final int ATTR_INDEX_141 = 10;
    public static final int ATTR_INDEX_142 = 46;
    public static final int ATTR_INDEX_143 = 3;
    public static final int ATTR_INDEX_144 = 3;
    public static final int ATTR_INDEX_145 = 1;
    public static final int ATTR_INDEX_146 = 0;
    public static final int ATTR_INDEX_147 = 12;
    public static final int ATTR_INDEX_148 = 47;
    public static final int ATTR_INDEX_149 = 0;
    public static final int ATTR_INDEX_150 = 4;
    public static final int ATTR_INDEX_151 = 4;
    public static final int ATTR_INDEX_152 = 2;
    public static final int ATTR_INDEX_153 = 1;
    public static final int ATTR_INDEX_154 = 14;
    public static final int ATTR_INDEX_155 = 48;
    public static final int ATTR_INDEX_156 = 2;
    public static final int ATTR_INDEX_157 = 5;
    public static final int ATTR_INDEX_158 = 5;
    public static final int ATTR_INDEX_159 = 2;
    public static final int ATTR_INDEX_160 = 49;
    public static final int ATTR_INDEX_161 = 3;
    public static final int ATTR_INDEX_162 = 6;
    public static final int ATTR_INDEX_163 = 6;
    public static final int ATTR_INDEX_164 = 3;
    public static final int ATTR_INDEX_165 = 0;
    public static final int ATTR_INDEX_166 = 50;
    public static final int ATTR_INDEX_167 = 4;
    public static final int ATTR_INDEX_168 = 7;
    public static final int ATTR_INDEX_169 = 7;
    public static final int ATTR_INDEX_170 = 4;
    public static final int ATTR_INDEX_171 = 51;
    public static final int ATTR_INDEX_172 = 5;
    public static final int ATTR_INDEX_173 = 8;
    public static final int ATTR_INDEX_174 = 8;
    public static final int ATTR_INDEX_175 = 5;
    public static final int ATTR_INDEX_176 = 0;
    /**
     * From here the values climb past 50 up to 61. A position this high can only be read from one
     * of the longest arrays below. Most of the arrays hold fewer than 30 entries.
     */
    public static final int ATTR_INDEX_177 = 54;
    public static final int ATTR_INDEX_178 = 6;
    public static final int ATTR_INDEX_179 = 9;
    public static final int ATTR_INDEX_180 = 9;
    public static final int ATTR_INDEX_181 = 0;
    public static final int ATTR_INDEX_182 = 6;
    public static final int ATTR_INDEX_183 = 1;
    public static final int ATTR_INDEX_184 = 55;
    public static final int ATTR_INDEX_185 = 7;
    public static final int ATTR_INDEX_186 = 10;
    public static final int ATTR_INDEX_187 = 10;
    public static final int ATTR_INDEX_188 = 1;
    public static final int ATTR_INDEX_189 = 7;
    public static final int ATTR_INDEX_190 = 2;
    public static final int ATTR_INDEX_191 = 56;
    public static final int ATTR_INDEX_192 = 8;
    public static final int ATTR_INDEX_193 = 11;
    public static final int ATTR_INDEX_194 = 11;
    public static final int ATTR_INDEX_195 = 2;
    public static final int ATTR_INDEX_196 = 3;
    public static final int ATTR_INDEX_197 = 57;
    public static final int ATTR_INDEX_198 = 9;
    public static final int ATTR_INDEX_199 = 12;
    public static final int ATTR_INDEX_200 = 12;
    public static final int ATTR_INDEX_201 = 3;
    public static final int ATTR_INDEX_202 = 4;
    public static final int ATTR_INDEX_203 = 58;
    public static final int ATTR_INDEX_204 = 0;
    public static final int ATTR_INDEX_205 = 10;
    public static final int ATTR_INDEX_206 = 13;
    public static final int ATTR_INDEX_207 = 13;
    public static final int ATTR_INDEX_208 = 4;
    public static final int ATTR_INDEX_209 = 5;
    public static final int ATTR_INDEX_210 = 59;
    public static final int ATTR_INDEX_211 = 1;
    public static final int ATTR_INDEX_212 = 11;
    public static final int ATTR_INDEX_213 = 14;
    public static final int ATTR_INDEX_214 = 14;
    public static final int ATTR_INDEX_215 = 5;
    public static final int ATTR_INDEX_216 = 6;
    public static final int ATTR_INDEX_217 = 60;
    public static final int ATTR_INDEX_218 = 2;
    public static final int ATTR_INDEX_219 = 12;
    public static final int ATTR_INDEX_220 = 15;
    public static final int ATTR_INDEX_221 = 15;
    public static final int ATTR_INDEX_222 = 6;
    public static final int ATTR_INDEX_223 = 7;
    /**
     * This is the largest value among the index constants. Reading position 61 needs an array of
     * at least 62 entries. Of the arrays in this class, only STYLEABLE_18 (127 entries) and
     * STYLEABLE_87 (exactly 62 entries) are that long. In STYLEABLE_87, position 61 is the final
     * slot, so removing any id from that array would make this index throw
     * ArrayIndexOutOfBoundsException there.
     */
    public static final int ATTR_INDEX_224 = 61;
    public static final int ATTR_INDEX_225 = 3;
    public static final int ATTR_INDEX_226 = 13;
    public static final int ATTR_INDEX_227 = 16;
    public static final int ATTR_INDEX_228 = 16;
    public static final int ATTR_INDEX_229 = 7;
    public static final int ATTR_INDEX_230 = 8;
    public static final int ATTR_INDEX_231 = 4;
    public static final int ATTR_INDEX_232 = 14;
    public static final int ATTR_INDEX_233 = 19;
    public static final int ATTR_INDEX_234 = 8;
    public static final int ATTR_INDEX_235 = 9;
    public static final int ATTR_INDEX_236 = 0;
    public static final int ATTR_INDEX_237 = 5;
    public static final int ATTR_INDEX_238 = 15;
    public static final int ATTR_INDEX_239 = 0;
    public static final int ATTR_INDEX_240 = 20;
    public static final int ATTR_INDEX_241 = 9;
    public static final int ATTR_INDEX_242 = 0;
    public static final int ATTR_INDEX_243 = 10;
    public static final int ATTR_INDEX_244 = 1;
    public static final int ATTR_INDEX_245 = 6;
    public static final int ATTR_INDEX_246 = 16;
    public static final int ATTR_INDEX_247 = 1;
    public static final int ATTR_INDEX_248 = 10;
    public static final int ATTR_INDEX_249 = 1;
    public static final int ATTR_INDEX_250 = 11;
    public static final int ATTR_INDEX_251 = 2;
    public static final int ATTR_INDEX_252 = 7;
    public static final int ATTR_INDEX_253 = 17;
    public static final int ATTR_INDEX_254 = 11;
    public static final int ATTR_INDEX_255 = 2;
    public static final int ATTR_INDEX_256 = 12;
    public static final int ATTR_INDEX_257 = 18;
    public static final int ATTR_INDEX_258 = 1;
    public static final int ATTR_INDEX_259 = 12;
    public static final int ATTR_INDEX_260 = 3;
    public static final int ATTR_INDEX_261 = 13;
    public static final int ATTR_INDEX_262 = 19;
    public static final int ATTR_INDEX_263 = 2;
    public static final int ATTR_INDEX_264 = 13;
    public static final int ATTR_INDEX_265 = 4;
    public static final int ATTR_INDEX_266 = 14;
    public static final int ATTR_INDEX_267 = 0;
    public static final int ATTR_INDEX_268 = 20;
    public static final int ATTR_INDEX_269 = 3;
    public static final int ATTR_INDEX_270 = 14;
    public static final int ATTR_INDEX_271 = 5;
    public static final int ATTR_INDEX_272 = 15;
    public static final int ATTR_INDEX_273 = 1;
    public static final int ATTR_INDEX_274 = 21;
    public static final int ATTR_INDEX_275 = 4;
    public static final int ATTR_INDEX_276 = 15;
    public static final int ATTR_INDEX_277 = 6;
    public static final int ATTR_INDEX_278 = 16;
    public static final int ATTR_INDEX_279 = 22;
    public static final int ATTR_INDEX_280 = 5;
    public static final int ATTR_INDEX_281 = 16;
    public static final int ATTR_INDEX_282 = 7;
    public static final int ATTR_INDEX_283 = 17;
    public static final int ATTR_INDEX_284 = 23;
    public static final int ATTR_INDEX_285 = 6;
    public static final int ATTR_INDEX_286 = 17;
    public static final int ATTR_INDEX_287 = 8;
    public static final int ATTR_INDEX_288 = 18;
    public static final int ATTR_INDEX_289 = 24;
    public static final int ATTR_INDEX_290 = 0;
    public static final int ATTR_INDEX_291 = 7;
    public static final int ATTR_INDEX_292 = 18;
    public static final int ATTR_INDEX_293 = 9;
    /**
     * The last index constant. Its value of 19 needs an array with at least 20 entries. If an
     * array is shortened below the largest index used with it, every read at such an index will
     * fail at run time; the compiler does not catch this.
     */
    public static final int ATTR_INDEX_294 = 19;

    /**
     * Holds 29 ids listed in ascending order, all from the larger of the two numeric ranges used
     * in this class, so positions 0 to 28 are valid. Callers read by fixed position, so inserting
     * an id anywhere shifts every later entry up by one. Any index that pointed past the change
     * would then read a different id.
     */
    public static final int[] STYLEABLE_1 = {2130968643, 2130968650, 2130968651, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968869, 2130968887, 2130968888, 2130968913, 2130968999, 2130969005, 2130969011, 2130969012, 2130969015, 2130969037, 2130969050, 2130969172, 2130969238, 2130969284, 2130969291, 2130969292, 2130969406, 2130969409, 2130969510, 2130969520};
    /**
     * A single-entry array, so only index 0 is valid. The same id also opens STYLEABLE_32 and
     * STYLEABLE_46, where it likewise sits at position 0.
     */
    public static final int[] STYLEABLE_2 = {16842931};
    /**
     * A single-entry array whose id also opens STYLEABLE_24. In STYLEABLE_90 the same id sits at
     * position 3, after three smaller ids. This shows that a given id has no fixed index across
     * arrays.
     */
    public static final int[] STYLEABLE_3 = {16843071};
    /**
     * An empty array of length 0. No index is valid for it, so even an index of 0 throws
     * ArrayIndexOutOfBoundsException. A loop over its entries runs zero times.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    /**
     * Six ascending ids, so positions 0 to 5 are valid. Several of them also appear in STYLEABLE_1
     * at different positions.
     */
    public static final int[] STYLEABLE_5 = {2130968643, 2130968650, 2130968790, 2130968999, 2130969409, 2130969520};
    public static final int[] STYLEABLE_6 = {2130968933, 2130969038};
    /**
     * The one id from the smaller numeric range comes first, at position 0. The seven larger ids
     * follow in ascending order, at positions 1 to 7. Keeping the smaller range ahead of the
     * larger one matches the layout of every array in this class that mixes the two.
     */
    public static final int[] STYLEABLE_7 = {16842994, 2130968700, 2130968701, 2130969160, 2130969161, 2130969235, 2130969365, 2130969367};
    /**
     * Holds exactly the same six ids, in the same order, as STYLEABLE_79. They are still two
     * separate array objects, because each initializer creates a new array. So == compares false
     * while Arrays.equals compares true, and writing to one does not change the other.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The second id here, at position 1, is the only entry of STYLEABLE_80 and the first entry of
     * STYLEABLE_10. An index of 1 selects it here, but an index of 0 selects it in those two
     * arrays.
     */
    public static final int[] STYLEABLE_9 = {16842960, 16843161};
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130968913, 2130968934, 2130969151, 2130969152, 2130969400};
    /**
     * Four ascending ids, so positions 0 to 3 are valid. This array shares none of its ids with
     * its neighbours.
     */
    public static final int[] STYLEABLE_12 = {2130969394, 2130969395, 2130969397, 2130969398};
    public static final int[] STYLEABLE_13 = {2130969146, 2130969147};
    public static final int[] STYLEABLE_14 = {16843033, 2130969385, 2130969508, 2130969509};
    public static final int[] STYLEABLE_15 = {16843074, 2130969505, 2130969506, 2130969507};
    public static final int[] STYLEABLE_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Holds 22 entries: one smaller-range id followed by 21 larger ones, so positions 0 to 21 are
     * valid. The leading id also opens STYLEABLE_16, STYLEABLE_25, STYLEABLE_60, STYLEABLE_88 and
     * STYLEABLE_90.
     */
    public static final int[] STYLEABLE_17 = {16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968897, 2130968898, 2130968899, 2130968900, 2130968902, 2130968903, 2130968904, 2130968905, 2130968916, 2130968958, 2130968980, 2130968989, 2130969072, 2130969154, 2130969449, 2130969483};
    /**
     * The longest array in the class, with 127 entries, so positions 0 to 126 are valid. Its first
     * two ids come from the smaller range and the remaining 125 from the larger, in ascending
     * order.
     */
    public static final int[] STYLEABLE_18 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968636, 2130968676, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968703, 2130968704, 2130968737, 2130968744, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968809, 2130968810, 2130968817, 2130968841, 2130968883, 2130968884, 2130968885, 2130968889, 2130968891, 2130968907, 2130968908, 2130968910, 2130968911, 2130968912, 2130969011, 2130969028, 2130969156, 2130969157, 2130969158, 2130969159, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969261, 2130969262, 2130969263, 2130969283, 2130969285, 2130969299, 2130969301, 2130969302, 2130969303, 2130969328, 2130969329, 2130969330, 2130969331, 2130969377, 2130969378, 2130969417, 2130969460, 2130969462, 2130969463, 2130969464, 2130969466, 2130969467, 2130969468, 2130969469, 2130969477, 2130969478, 2130969522, 2130969523, 2130969524, 2130969525, 2130969563, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586};
    public static final int[] STYLEABLE_19 = {2130968644, 2130968654, 2130968656, 2130969013, 2130969200, 2130969243, 2130969561};
    /**
     * Holds 11 ids. Its last three, at positions 8, 9 and 10, are exactly the whole of
     * STYLEABLE_44. So an id read at index 8 here is read at index 0 there.
     */
    public static final int[] STYLEABLE_20 = {2130968652, 2130968913, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130969006, 2130969255, 2130969257, 2130969258};
    public static final int[] STYLEABLE_21 = {2130968652, 2130968913, 2130969042, 2130969045, 2130969047, 2130969048, 2130969051, 2130969063, 2130969064, 2130969065, 2130969071, 2130969207};
    public static final int[] STYLEABLE_22 = {16843840, 2130968652, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130968994, 2130969334, 2130969337};
    /**
     * A single-entry array, so only index 0 is valid.
     */
    public static final int[] STYLEABLE_23 = {2130968619};
    public static final int[] STYLEABLE_24 = {16843071, 16843072, 2130968714, 2130968715, 2130968716, 2130968718, 2130968719, 2130968720, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};
    /**
     * Holds 41 entries: six smaller-range ids at positions 0 to 5, then 35 larger ones at
     * positions 6 to 40. An index above 40 is out of bounds here.
     */
    public static final int[] STYLEABLE_25 = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968740, 2130968741, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968760, 2130968761, 2130968762, 2130968764, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968925, 2130969004, 2130969016, 2130969020, 2130969316, 2130969334, 2130969337, 2130969362, 2130969479, 2130969488};
    public static final int[] STYLEABLE_26 = {2130968739, 2130968756, 2130968757, 2130968758, 2130969332, 2130969368, 2130969369};
    public static final int[] STYLEABLE_27 = {2130968793, 2130968794, 2130968839, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130969203, 2130969323, 2130969325, 2130969401, 2130969510, 2130969511, 2130969521};
    public static final int[] STYLEABLE_28 = {2130969084, 2130969085};
    public static final int[] STYLEABLE_29 = {16843173, 16843551, 16844359, 2130968620, 2130969068};
    public static final int[] STYLEABLE_30 = {16843015, 2130968698, 2130968705, 2130968706};
    public static final int[] STYLEABLE_31 = {2130969067, 2130969399};
    public static final int[] STYLEABLE_32 = {16842931, 2130969081, 2130969082, 2130969083, 2130969132, 2130969142, 2130969143};
    public static final int[] STYLEABLE_33 = {2130968632, 2130968633, 2130968657, 2130968795, 2130968901, 2130968993, 2130969376, 2130969495};
    public static final int[] STYLEABLE_34 = {2130968913, 2130968942, 2130969004, 2130969362, 2130969366};
    /**
     * A two-entry array whose first id is the whole content of STYLEABLE_37. Index 0 reads that id
     * in both arrays, but index 1 is valid only here.
     */
    public static final int[] STYLEABLE_35 = {2130968661, 2130968662};
    public static final int[] STYLEABLE_36 = {16842766, 2130968652, 2130968653, 2130968675, 2130968913, 2130968925, 2130968949, 2130968950, 2130969004, 2130969014, 2130969202, 2130969290, 2130969316, 2130969334, 2130969337, 2130969362, 2130969557};
    /**
     * Two ascending ids, so positions 0 and 1 are valid.
     */
    public static final int[] STYLEABLE_37 = {2130968661};
    public static final int[] STYLEABLE_38 = {2130969059, 2130969155};
    public static final int[] STYLEABLE_39 = {2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987};
    public static final int[] STYLEABLE_40 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968979, 2130968988, 2130968989, 2130968990, 2130969547};
    public static final int[] STYLEABLE_41 = {16843017, 16843264, 2130968991};
    public static final int[] STYLEABLE_42 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_43 = {16843173, 16844052};
    /**
     * Three ids that also form the tail of STYLEABLE_20. Their positions here, 0 to 2, are eight
     * lower than there.
     */
    public static final int[] STYLEABLE_44 = {2130969255, 2130969257, 2130969258};
    public static final int[] STYLEABLE_45 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968888, 2130968890, 2130969206, 2130969361};
    public static final int[] STYLEABLE_46 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_47 = {16843436, 16843437};
    public static final int[] STYLEABLE_48 = {2130968645, 2130968646, 2130968647, 2130968648};
    public static final int[] STYLEABLE_49 = {2130969177, 2130969178, 2130969179, 2130969180, 2130969181};
    /**
     * A single-entry array, so only index 0 is valid. Its one id also sits at position 2 of
     * STYLEABLE_72.
     */
    public static final int[] STYLEABLE_50 = {16843296};
    public static final int[] STYLEABLE_51 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653, 2130968848, 2130968913, 2130969015, 2130969017, 2130969018, 2130969019, 2130969021, 2130969022, 2130969316, 2130969334, 2130969337, 2130969402, 2130969403};
    public static final int[] STYLEABLE_52 = {2130968738, 2130969332, 2130969369};
    /**
     * Contains 2130969589, the largest value in any array here. It still fits below
     * Integer.MAX_VALUE (2147483647) by about 16.5 million. An id above that limit could not be
     * written as a plain int literal at all.
     */
    public static final int[] STYLEABLE_53 = {16843277, 2130968873, 2130968874, 2130968875, 2130968876, 2130969300, 2130969587, 2130969588, 2130969589};
    public static final int[] STYLEABLE_54 = {16843191, 16843192, 16843193, 16843194, 2130969043, 2130969052, 2130969053, 2130969060, 2130969061, 2130969065};
    /**
     * Ten entries. The pair at positions 5 and 6 is the same pair that forms all of STYLEABLE_58.
     */
    public static final int[] STYLEABLE_55 = {16843237, 2130968717, 2130968740, 2130968742, 2130969316, 2130969334, 2130969337, 2130969396, 2130969402, 2130969403};
    /**
     * Has the same two ids as STYLEABLE_57, yet it is a distinct object. The two are equal only by
     * content, through Arrays.equals, and never by reference.
     */
    public static final int[] STYLEABLE_56 = {2130968705, 2130969558};
    public static final int[] STYLEABLE_57 = {2130968705, 2130969558};
    /**
     * This two-id pair recurs inside many larger arrays at different offsets. It sits at 0 and 1
     * in STYLEABLE_74, at 5 and 6 in STYLEABLE_55, and at 17 and 18 in STYLEABLE_51.
     */
    public static final int[] STYLEABLE_58 = {2130969334, 2130969337};
    /**
     * Holds two ids.
     */
    public static final int[] STYLEABLE_59 = {16844159, 2130969154};
    /**
     * Same as STYLEABLE_59, but with one extra smaller-range id in front. That extra entry pushes
     * each later id up by one: the shared last id is at index 1 in STYLEABLE_59 and at index 2
     * here. This is why an index constant is tied to one array and cannot be reused for another.
     */
    public static final int[] STYLEABLE_60 = {16842804, 16844159, 2130969154};
    public static final int[] STYLEABLE_61 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Holds 23 entries, so positions 0 to 22 are valid. The first 13 ids come from the smaller
     * range and the last 10 from the larger.
     */
    public static final int[] STYLEABLE_62 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968621, 2130968827, 2130969021, 2130969022, 2130969244, 2130969360, 2130969527};
    public static final int[] STYLEABLE_63 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969289, 2130969404};
    public static final int[] STYLEABLE_64 = {16842964, 16842973, 16843039, 2130968913, 2130968998, 2130969042, 2130969044, 2130969046, 2130969047, 2130969048, 2130969049, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969062, 2130969065, 2130969207};
    public static final int[] STYLEABLE_65 = {16843126, 16843465, 2130969252};
    public static final int[] STYLEABLE_66 = {2130969393};
    public static final int[] STYLEABLE_67 = {2130969560};
    public static final int[] STYLEABLE_68 = {2130969254, 2130969260};
    public static final int[] STYLEABLE_69 = {16842948, 16842987, 16842993, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130969080, 2130969313, 2130969375, 2130969386};
    public static final int[] STYLEABLE_70 = {2130969039};
    public static final int[] STYLEABLE_71 = {2130968668};
    /**
     * Holds 17 entries, so positions 0 to 16 are valid. Four smaller-range ids come first,
     * followed by 13 larger ones in ascending order.
     */
    public static final int[] STYLEABLE_72 = {16842970, 16843039, 16843296, 16843364, 2130968783, 2130968818, 2130968878, 2130968995, 2130969023, 2130969077, 2130969296, 2130969297, 2130969326, 2130969327, 2130969405, 2130969413, 2130969569};
    public static final int[] STYLEABLE_73 = {2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853};
    public static final int[] STYLEABLE_74 = {2130969334, 2130969337, 2130969402, 2130969403};
    public static final int[] STYLEABLE_75 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130968996, 2130968997, 2130969069, 2130969070, 2130969496, 2130969497, 2130969498, 2130969502, 2130969503, 2130969504, 2130969532, 2130969533, 2130969534, 2130969535};
    public static final int[] STYLEABLE_76 = {2130969372, 2130969373, 2130969374};
    public static final int[] STYLEABLE_77 = {16843039, 2130968612, 2130968626, 2130968649, 2130968652, 2130968653, 2130968913, 2130969198};
    public static final int[] STYLEABLE_78 = {16842930, 16843126, 16843131, 16843362, 2130969284};
    /**
     * Holds the same content as STYLEABLE_8, in a separate array object.
     */
    public static final int[] STYLEABLE_79 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_80 = {16843161};
    /**
     * A single-entry array, so only index 0 is valid.
     */
    public static final int[] STYLEABLE_81 = {16843044, 16843045, 16843074, 2130969364, 2130969379, 2130969415, 2130969416, 2130969418, 2130969499, 2130969500, 2130969501, 2130969531, 2130969536, 2130969537};
    public static final int[] STYLEABLE_82 = {2130969558};
    public static final int[] STYLEABLE_83 = {16842754, 16842994, 16843087};
    /**
     * Holds 25 ids. The first 22 are consecutive values, 2130969419 through 2130969440. The value
     * 2130969441 is absent, so the remaining three do not follow the pattern of value minus first
     * value. For example, 2130969442 sits at index 22, not 23.
     */
    public static final int[] STYLEABLE_84 = {2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969442, 2130969443, 2130969444};
    public static final int[] STYLEABLE_85 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968980, 2130968989, 2130969449, 2130969483};
    public static final int[] STYLEABLE_86 = {2130969481};
    /**
     * Holds 62 entries, so positions 0 to 61 are valid. Three smaller-range ids come first, then
     * 59 larger ones. This is the shortest array in the class that can still be read at index 61,
     * and at that index it reads its final id.
     */
    public static final int[] STYLEABLE_87 = {16842766, 16842906, 16843088, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969000, 2130969001, 2130969002, 2130969003, 2130969007, 2130969008, 2130969009, 2130969010, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969277, 2130969278, 2130969279, 2130969286, 2130969287, 2130969288, 2130969334, 2130969337, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969410, 2130969411, 2130969412};
    public static final int[] STYLEABLE_88 = {16842804, 2130968923, 2130968924};
    /**
     * Holds 30 entries, so positions 0 to 29 are valid. Two smaller-range ids come first, then 28
     * larger ones.
     */
    public static final int[] STYLEABLE_89 = {16842927, 16843072, 2130968699, 2130968791, 2130968792, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130969172, 2130969173, 2130969199, 2130969207, 2130969236, 2130969237, 2130969284, 2130969406, 2130969407, 2130969408, 2130969510, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519};
    public static final int[] STYLEABLE_90 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968652};
    /**
     * Five entries. Two smaller-range ids come first, at positions 0 and 1, then three larger ones
     * at positions 2 to 4.
     */
    public static final int[] STYLEABLE_91 = {16842752, 16842970, 2130969256, 2130969259, 2130969493};
    public static final int[] STYLEABLE_92 = {16842964, 2130968652, 2130968653};
    /**
     * A single-entry array, so only index 0 is valid.
     */
    public static final int[] STYLEABLE_93 = {16842948};
    /**
     * The last array, holding three smaller-range ids at positions 0 to 2. Its first id also
     * appears in STYLEABLE_9, STYLEABLE_61 and STYLEABLE_62, at position 0 in the first and
     * position 2 in the other two.
     */
    public static final int[] STYLEABLE_94 = {16842960, 16842994, 16842995};
}
