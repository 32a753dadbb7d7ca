/*
 * Keeps a fixed table of drawable resource IDs in nineteen rows, plus a helper that caps an
 * integer size using both free memory and a caller-supplied factor. The table is filled from the
 * generated R class when the class loads, so adding or renaming a drawable changes only the list.
 * calculateSampleSize reads the free-memory figure from ImageUtils and turns it into a square-root
 * bound. It then caps that bound with computeScale for the same type and factor. Both public
 * members are static, and no call order between them is required.
 */
package com.lib.collage.multitouch.sticker;

import android.content.Context;
import android.os.Build;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;
import com.lib.collage.multitouch.creation.ImageUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Everything shown here is static, so the table and the sizing method are reached through the
 * class name, and no instance state is involved.
 */
public class StickerUtils {

    private final static AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Jagged table in which each inner array is one row of drawable IDs and rows differ in length
     * (the first holds 357 entries, the seventh 8), so iterate with stickerFaceGroups[i].length
     * rather than a fixed width. A drawable's position in its row sets the order, not the number
     * in its name; the third row starts at stick_snap_56 and mixes snap and ear drawables. Some
     * IDs appear in more than one row: stick_snap_42 is in the fifth and sixth rows, and the ninth
     * row repeats entries from the fourth and fifth. A trailing comma before a closing brace adds
     * no element.
     */
    public static final int[][] stickerFaceGroups = {
            {
                    R.drawable.stick_face_1, R.drawable.stick_face_2, R.drawable.stick_face_3, R.drawable.stick_face_4, R.drawable.stick_face_5, R.drawable.stick_face_6, R.drawable.stick_face_7, R.drawable.stick_face_8, R.drawable.stick_face_9, R.drawable.stick_face_10,
                    R.drawable.stick_face_11, R.drawable.stick_face_12, R.drawable.stick_face_13, R.drawable.stick_face_14, R.drawable.stick_face_15, R.drawable.stick_face_16, R.drawable.stick_face_17, R.drawable.stick_face_18, R.drawable.stick_face_19, R.drawable.stick_face_20,
                    R.drawable.stick_face_21, R.drawable.stick_face_22, R.drawable.stick_face_23, R.drawable.stick_face_24, R.drawable.stick_face_25, R.drawable.stick_face_26, R.drawable.stick_face_27, R.drawable.stick_face_28, R.drawable.stick_face_29, R.drawable.stick_face_30,
                    R.drawable.stick_face_31, R.drawable.stick_face_32, R.drawable.stick_face_33, R.drawable.stick_face_34, R.drawable.stick_face_35, R.drawable.stick_face_36, R.drawable.stick_face_37, R.drawable.stick_face_38, R.drawable.stick_face_39, R.drawable.stick_face_40,
                    R.drawable.stick_face_41, R.drawable.stick_face_42, R.drawable.stick_face_43, R.drawable.stick_face_44, R.drawable.stick_face_45, R.drawable.stick_face_46, R.drawable.stick_face_47, R.drawable.stick_face_48, R.drawable.stick_face_49, R.drawable.stick_face_50,
                    R.drawable.stick_face_51, R.drawable.stick_face_52, R.drawable.stick_face_53, R.drawable.stick_face_54, R.drawable.stick_face_55, R.drawable.stick_face_56, R.drawable.stick_face_57, R.drawable.stick_face_58, R.drawable.stick_face_59, R.drawable.stick_face_60,
                    R.drawable.stick_face_61, R.drawable.stick_face_62, R.drawable.stick_face_63, R.drawable.stick_face_64, R.drawable.stick_face_65, R.drawable.stick_face_66, R.drawable.stick_face_67, R.drawable.stick_face_68, R.drawable.stick_face_69, R.drawable.stick_face_70,
                    R.drawable.stick_face_71, R.drawable.stick_face_72, R.drawable.stick_face_73, R.drawable.stick_face_74, R.drawable.stick_face_75, R.drawable.stick_face_76, R.drawable.stick_face_77, R.drawable.stick_face_78, R.drawable.stick_face_79, R.drawable.stick_face_80,
                    R.drawable.stick_face_81, R.drawable.stick_face_82, R.drawable.stick_face_83, R.drawable.stick_face_84, R.drawable.stick_face_85, R.drawable.stick_face_86, R.drawable.stick_face_87, R.drawable.stick_face_88, R.drawable.stick_face_89, R.drawable.stick_face_90,
                    R.drawable.stick_face_91, R.drawable.stick_face_92, R.drawable.stick_face_93, R.drawable.stick_face_94, R.drawable.stick_face_95, R.drawable.stick_face_96, R.drawable.stick_face_97, R.drawable.stick_face_98, R.drawable.stick_face_99, R.drawable.stick_face_100,
                    R.drawable.stick_face_101, R.drawable.stick_face_102, R.drawable.stick_face_103, R.drawable.stick_face_104, R.drawable.stick_face_105, R.drawable.stick_face_106, R.drawable.stick_face_107, R.drawable.stick_face_108, R.drawable.stick_face_109, R.drawable.stick_face_110,
                    R.drawable.stick_face_111, R.drawable.stick_face_112, R.drawable.stick_face_113, R.drawable.stick_face_114, R.drawable.stick_face_115, R.drawable.stick_face_116, R.drawable.stick_face_117, R.drawable.stick_face_118, R.drawable.stick_face_119, R.drawable.stick_face_120,
                    R.drawable.stick_face_121, R.drawable.stick_face_122, R.drawable.stick_face_123, R.drawable.stick_face_124, R.drawable.stick_face_125, R.drawable.stick_face_126, R.drawable.stick_face_127, R.drawable.stick_face_128, R.drawable.stick_face_129, R.drawable.stick_face_130,
                    R.drawable.stick_face_131, R.drawable.stick_face_132, R.drawable.stick_face_133, R.drawable.stick_face_134, R.drawable.stick_face_135, R.drawable.stick_face_136, R.drawable.stick_face_137, R.drawable.stick_face_138, R.drawable.stick_face_139, R.drawable.stick_face_140,
                    R.drawable.stick_face_141, R.drawable.stick_face_142, R.drawable.stick_face_143, R.drawable.stick_face_144, R.drawable.stick_face_145, R.drawable.stick_face_146, R.drawable.stick_face_147, R.drawable.stick_face_148, R.drawable.stick_face_149, R.drawable.stick_face_150,
                    R.drawable.stick_face_151, R.drawable.stick_face_152, R.drawable.stick_face_153, R.drawable.stick_face_154, R.drawable.stick_face_155, R.drawable.stick_face_156, R.drawable.stick_face_157, R.drawable.stick_face_158, R.drawable.stick_face_159, R.drawable.stick_face_160,
                    R.drawable.stick_face_161, R.drawable.stick_face_162, R.drawable.stick_face_163, R.drawable.stick_face_164, R.drawable.stick_face_165, R.drawable.stick_face_166, R.drawable.stick_face_167, R.drawable.stick_face_168, R.drawable.stick_face_169, R.drawable.stick_face_170,
                    R.drawable.stick_face_171, R.drawable.stick_face_172, R.drawable.stick_face_173, R.drawable.stick_face_174, R.drawable.stick_face_175, R.drawable.stick_face_176, R.drawable.stick_face_177, R.drawable.stick_face_178, R.drawable.stick_face_179, R.drawable.stick_face_180,
                    R.drawable.stick_face_181, R.drawable.stick_face_182, R.drawable.stick_face_183, R.drawable.stick_face_184, R.drawable.stick_face_185, R.drawable.stick_face_186, R.drawable.stick_face_187, R.drawable.stick_face_188, R.drawable.stick_face_189, R.drawable.stick_face_190,
                    R.drawable.stick_face_191, R.drawable.stick_face_192, R.drawable.stick_face_193, R.drawable.stick_face_194, R.drawable.stick_face_195, R.drawable.stick_face_196, R.drawable.stick_face_197, R.drawable.stick_face_198, R.drawable.stick_face_199, R.drawable.stick_face_200,
                    R.drawable.stick_face_201, R.drawable.stick_face_202, R.drawable.stick_face_203, R.drawable.stick_face_204, R.drawable.stick_face_205, R.drawable.stick_face_206, R.drawable.stick_face_207, R.drawable.stick_face_208, R.drawable.stick_face_209, R.drawable.stick_face_210,
                    R.drawable.stick_face_211,
                    R.drawable.stick_face_212, R.drawable.stick_face_213, R.drawable.stick_face_214, R.drawable.stick_face_215, R.drawable.stick_face_216, R.drawable.stick_face_217, R.drawable.stick_face_218, R.drawable.stick_face_219, R.drawable.stick_face_220, R.drawable.stick_face_221,
                    R.drawable.stick_face_222, R.drawable.stick_face_223, R.drawable.stick_face_224, R.drawable.stick_face_225, R.drawable.stick_face_226, R.drawable.stick_face_227, R.drawable.stick_face_228, R.drawable.stick_face_229, R.drawable.stick_face_230, R.drawable.stick_face_231,
                    R.drawable.stick_face_232, R.drawable.stick_face_233, R.drawable.stick_face_234, R.drawable.stick_face_235, R.drawable.stick_face_236, R.drawable.stick_face_237, R.drawable.stick_face_238, R.drawable.stick_face_239, R.drawable.stick_face_240, R.drawable.stick_face_241,
                    R.drawable.stick_face_242, R.drawable.stick_face_243, R.drawable.stick_face_244, R.drawable.stick_face_245, R.drawable.stick_face_246, R.drawable.stick_face_247, R.drawable.stick_face_248, R.drawable.stick_face_249, R.drawable.stick_face_250, R.drawable.stick_face_251,
                    R.drawable.stick_face_252, R.drawable.stick_face_253, R.drawable.stick_face_254, R.drawable.stick_face_255, R.drawable.stick_face_256, R.drawable.stick_face_257, R.drawable.stick_face_258, R.drawable.stick_face_259, R.drawable.stick_face_260, R.drawable.stick_face_261,
                    R.drawable.stick_face_262, R.drawable.stick_face_263, R.drawable.stick_face_264, R.drawable.stick_face_265, R.drawable.stick_face_266, R.drawable.stick_face_267, R.drawable.stick_face_268, R.drawable.stick_face_269, R.drawable.stick_face_270, R.drawable.stick_face_271,
                    R.drawable.stick_face_272, R.drawable.stick_face_273, R.drawable.stick_face_274, R.drawable.stick_face_275, R.drawable.stick_face_276, R.drawable.stick_face_277, R.drawable.stick_face_278, R.drawable.stick_face_279, R.drawable.stick_face_280, R.drawable.stick_face_281,
                    R.drawable.stick_face_282, R.drawable.stick_face_283, R.drawable.stick_face_284, R.drawable.stick_face_285, R.drawable.stick_face_286, R.drawable.stick_face_287, R.drawable.stick_face_288, R.drawable.stick_face_289, R.drawable.stick_face_290, R.drawable.stick_face_291,
                    R.drawable.stick_face_292, R.drawable.stick_face_293, R.drawable.stick_face_294, R.drawable.stick_face_295, R.drawable.stick_face_296, R.drawable.stick_face_297, R.drawable.stick_face_298, R.drawable.stick_face_299, R.drawable.stick_face_300, R.drawable.stick_face_301,
                    R.drawable.stick_face_302, R.drawable.stick_face_303, R.drawable.stick_face_304, R.drawable.stick_face_305, R.drawable.stick_face_306, R.drawable.stick_face_307, R.drawable.stick_face_308, R.drawable.stick_face_309, R.drawable.stick_face_310, R.drawable.stick_face_311,
                    R.drawable.stick_face_312, R.drawable.stick_face_313, R.drawable.stick_face_314, R.drawable.stick_face_315, R.drawable.stick_face_316, R.drawable.stick_face_317, R.drawable.stick_face_318, R.drawable.stick_face_319, R.drawable.stick_face_320, R.drawable.stick_face_321,
                    R.drawable.stick_face_322, R.drawable.stick_face_323, R.drawable.stick_face_324, R.drawable.stick_face_325, R.drawable.stick_face_326, R.drawable.stick_face_327, R.drawable.stick_face_328, R.drawable.stick_face_329, R.drawable.stick_face_330, R.drawable.stick_face_331,
                    R.drawable.stick_face_332, R.drawable.stick_face_333, R.drawable.stick_face_334, R.drawable.stick_face_335, R.drawable.stick_face_336, R.drawable.stick_face_337, R.drawable.stick_face_338, R.drawable.stick_face_339, R.drawable.stick_face_340, R.drawable.stick_face_341,
                    R.drawable.stick_face_342, R.drawable.stick_face_343, R.drawable.stick_face_344, R.drawable.stick_face_345, R.drawable.stick_face_346, R.drawable.stick_face_347, R.drawable.stick_face_348, R.drawable.stick_face_349, R.drawable.stick_face_350, R.drawable.stick_face_351,
                    R.drawable.stick_face_352, R.drawable.stick_face_353, R.drawable.stick_face_354, R.drawable.stick_face_355, R.drawable.stick_face_356, R.drawable.stick_face_357,
            },
            {R.drawable.stick_look_1, R.drawable.stick_look_2, R.drawable.stick_look_3, R.drawable.stick_look_4, R.drawable.stick_look_5, R.drawable.stick_look_6, R.drawable.stick_look_7, R.drawable.stick_look_8, R.drawable.stick_look_9, R.drawable.stick_look_10,
                    R.drawable.stick_look_11, R.drawable.stick_look_12, R.drawable.stick_look_13, R.drawable.stick_look_14, R.drawable.stick_look_15, R.drawable.stick_look_16, R.drawable.stick_look_17, R.drawable.stick_look_18, R.drawable.stick_look_19, R.drawable.stick_look_20,
                    R.drawable.stick_look_21, R.drawable.stick_look_22, R.drawable.stick_look_23, R.drawable.stick_look_24, R.drawable.stick_look_25
            },
            {R.drawable.stick_snap_56, R.drawable.stick_snap_62, R.drawable.stick_snap_68, R.drawable.stick_snap_74,
                    R.drawable.stick_snap_1, R.drawable.stick_snap_2, R.drawable.stick_snap_3, R.drawable.stick_snap_4, R.drawable.stick_snap_5, R.drawable.stick_snap_6,
                    R.drawable.stick_snap_7, R.drawable.stick_snap_8, R.drawable.stick_snap_9, R.drawable.stick_snap_10, R.drawable.stick_snap_11, R.drawable.stick_snap_12,
                    R.drawable.stick_snap_13, R.drawable.stick_ear_32, R.drawable.stick_ear_33, R.drawable.stick_ear_36, R.drawable.stick_ear_37,
                    R.drawable.stick_ear_53, R.drawable.stick_ear_59, R.drawable.stick_ear_65, R.drawable.stick_ear_71, R.drawable.stick_ear_21, R.drawable.stick_ear_22,
                    R.drawable.stick_ear_23, R.drawable.stick_ear_48, R.drawable.stick_ear_47, R.drawable.stick_ear_50, R.drawable.stick_ear_49,
                    R.drawable.stick_snap_82, R.drawable.stick_snap_83, R.drawable.stick_snap_15, R.drawable.stick_snap_14, R.drawable.stick_snap_16, R.drawable.stick_snap_28, R.drawable.stick_snap_40, R.drawable.stick_snap_41,
                    R.drawable.stick_ear_1, R.drawable.stick_ear_2, R.drawable.stick_ear_3, R.drawable.stick_ear_4, R.drawable.stick_ear_16, R.drawable.stick_ear_17,
                    R.drawable.stick_ear_18, R.drawable.stick_ear_19, R.drawable.stick_ear_20, R.drawable.stick_snap_75, R.drawable.stick_snap_76, R.drawable.stick_snap_77,
                    R.drawable.stick_snap_78, R.drawable.stick_snap_79, R.drawable.stick_snap_80,
                    R.drawable.stick_snap_57, R.drawable.stick_snap_63, R.drawable.stick_snap_69, R.drawable.stick_snap_58, R.drawable.stick_snap_64, R.drawable.stick_snap_70, R.drawable.stick_snap_59,
                    R.drawable.stick_snap_65, R.drawable.stick_snap_71, R.drawable.stick_snap_60, R.drawable.stick_snap_66, R.drawable.stick_snap_72, R.drawable.stick_snap_61,
                    R.drawable.stick_snap_67, R.drawable.stick_snap_73, R.drawable.stick_ear_54, R.drawable.stick_ear_60,
                    R.drawable.stick_ear_66, R.drawable.stick_ear_55, R.drawable.stick_ear_61, R.drawable.stick_ear_67, R.drawable.stick_ear_56,
                    R.drawable.stick_ear_62, R.drawable.stick_ear_68, R.drawable.stick_ear_57, R.drawable.stick_ear_63,
                    R.drawable.stick_ear_69, R.drawable.stick_ear_58, R.drawable.stick_ear_64, R.drawable.stick_ear_70, R.drawable.stick_ear_29, R.drawable.stick_ear_30,
                    R.drawable.stick_ear_31, R.drawable.stick_ear_5, R.drawable.stick_ear_6, R.drawable.stick_ear_7


            },
            {R.drawable.stick_flower_1, R.drawable.stick_flower_2, R.drawable.stick_flower_13, R.drawable.stick_flower_17, R.drawable.stick_flower_18,
                    R.drawable.stick_flower_19, R.drawable.stick_flower_20, R.drawable.stick_flower_21, R.drawable.stick_flower_22, R.drawable.stick_flower_23,
                    R.drawable.stick_flower_3, R.drawable.stick_flower_4, R.drawable.stick_flower_5, R.drawable.stick_flower_6, R.drawable.stick_flower_7,
                    R.drawable.stick_flower_8, R.drawable.stick_flower_9, R.drawable.stick_flower_10, R.drawable.stick_flower_11, R.drawable.stick_flower_12,
                    R.drawable.stick_flower_14, R.drawable.stick_flower_15, R.drawable.stick_flower_16, R.drawable.stick_ear_51, R.drawable.stick_ear_52,
                    R.drawable.stick_snap_81, R.drawable.stick_flower_24
            },
            {R.drawable.stick_snap_50, R.drawable.stick_snap_51, R.drawable.stick_snap_52, R.drawable.stick_snap_53, R.drawable.stick_snap_54,
                    R.drawable.stick_snap_55, R.drawable.stick_ear_8, R.drawable.stick_ear_9, R.drawable.stick_ear_10, R.drawable.stick_ear_13, R.drawable.stick_ear_14,
                    R.drawable.stick_ear_11, R.drawable.stick_ear_12, R.drawable.stick_ear_15, R.drawable.stick_ear_24,
                    R.drawable.stick_ear_25, R.drawable.stick_ear_26, R.drawable.stick_ear_27, R.drawable.stick_ear_28,
                    R.drawable.stick_ear_45, R.drawable.stick_ear_44, R.drawable.stick_ear_46,
                    R.drawable.stick_snap_25, R.drawable.stick_snap_37, R.drawable.stick_snap_42
            },
            {R.drawable.stick_snap_17, R.drawable.stick_snap_29, R.drawable.stick_snap_42,
                    R.drawable.stick_snap_25, R.drawable.stick_snap_37,
                    R.drawable.stick_snap_26, R.drawable.stick_snap_38,
                    R.drawable.stick_snap_27, R.drawable.stick_snap_39,
                    R.drawable.stick_snap_18, R.drawable.stick_snap_30, R.drawable.stick_snap_43,
                    R.drawable.stick_snap_19, R.drawable.stick_snap_31, R.drawable.stick_snap_44,
                    R.drawable.stick_snap_20, R.drawable.stick_snap_32, R.drawable.stick_snap_45,
                    R.drawable.stick_snap_21, R.drawable.stick_snap_33, R.drawable.stick_snap_46,
                    R.drawable.stick_snap_22, R.drawable.stick_snap_34, R.drawable.stick_snap_47,
                    R.drawable.stick_snap_23, R.drawable.stick_snap_35, R.drawable.stick_snap_48,
                    R.drawable.stick_snap_24, R.drawable.stick_snap_36, R.drawable.stick_snap_49
            },
            {R.drawable.stick_ear_38, R.drawable.stick_ear_39, R.drawable.stick_ear_41, R.drawable.stick_ear_40, R.drawable.stick_ear_35,
                    R.drawable.stick_ear_42, R.drawable.stick_ear_34, R.drawable.stick_ear_43
            },
            {
                    R.drawable.stick_love_1, R.drawable.stick_love_2, R.drawable.stick_love_3, R.drawable.stick_love_4, R.drawable.stick_love_5,
                    R.drawable.stick_love_6, R.drawable.stick_love_7, R.drawable.stick_love_8, R.drawable.stick_love_9, R.drawable.stick_love_10,
                    R.drawable.stick_love_11, R.drawable.stick_love_12, R.drawable.stick_love_13, R.drawable.stick_love_14, R.drawable.stick_love_15,
                    R.drawable.stick_love_16, R.drawable.stick_love_17, R.drawable.stick_love_18, R.drawable.stick_love_19, R.drawable.stick_love_20,
                    R.drawable.stick_love_21, R.drawable.stick_love_22, R.drawable.stick_love_23, R.drawable.stick_love_24, R.drawable.stick_love_25,
                    R.drawable.stick_love_26, R.drawable.stick_love_27, R.drawable.stick_love_28, R.drawable.stick_love_29, R.drawable.stick_love_30,
                    R.drawable.stick_love_31, R.drawable.stick_love_32, R.drawable.stick_love_33, R.drawable.stick_love_34, R.drawable.stick_love_35,
                    R.drawable.stick_love_36, R.drawable.stick_love_37, R.drawable.stick_love_38, R.drawable.stick_love_39, R.drawable.stick_love_40,
                    R.drawable.stick_love_41, R.drawable.stick_love_42, R.drawable.stick_love_43, R.drawable.stick_love_44, R.drawable.stick_love_45,
                    R.drawable.stick_love_46, R.drawable.stick_love_47, R.drawable.stick_love_48, R.drawable.stick_love_49, R.drawable.stick_love_50,
                    R.drawable.stick_love_51, R.drawable.stick_love_52, R.drawable.stick_love_53, R.drawable.stick_love_54, R.drawable.stick_love_55
            },
            {
                    R.drawable.stick_snap_53, R.drawable.stick_snap_54, R.drawable.stick_snap_55,
                    R.drawable.stick_flower_1, R.drawable.stick_flower_2, R.drawable.stick_flower_13,
                    R.drawable.stick_ear_8, R.drawable.stick_ear_9, R.drawable.stick_ear_10,
            },
            {
                    R.drawable.stick_candy_1, R.drawable.stick_candy_2, R.drawable.stick_candy_3, R.drawable.stick_candy_4,
                    R.drawable.stick_candy_5, R.drawable.stick_candy_6, R.drawable.stick_candy_7, R.drawable.stick_candy_8,
                    R.drawable.stick_candy_9, R.drawable.stick_candy_10, R.drawable.stick_candy_11, R.drawable.stick_candy_12,
                    R.drawable.stick_candy_13, R.drawable.stick_candy_14, R.drawable.stick_candy_15, R.drawable.stick_candy_16,
                    R.drawable.stick_candy_17, R.drawable.stick_candy_18, R.drawable.stick_candy_19, R.drawable.stick_candy_20
            },
            {
                    R.drawable.stick_bird_1, R.drawable.stick_bird_2, R.drawable.stick_bird_3, R.drawable.stick_bird_4, R.drawable.stick_bird_5,
                    R.drawable.stick_bird_6, R.drawable.stick_bird_7, R.drawable.stick_bird_8, R.drawable.stick_bird_9,
            },
            {
                    R.drawable.stick_monster_1, R.drawable.stick_monster_2, R.drawable.stick_monster_3,
                    R.drawable.stick_monster_4, R.drawable.stick_monster_5, R.drawable.stick_monster_6,
                    R.drawable.stick_monster_7, R.drawable.stick_monster_8, R.drawable.stick_monster_9,
                    R.drawable.stick_monster_10, R.drawable.stick_monster_11, R.drawable.stick_monster_12,
                    R.drawable.stick_monster_13, R.drawable.stick_monster_14, R.drawable.stick_monster_15,
                    R.drawable.stick_monster_16, R.drawable.stick_monster_17, R.drawable.stick_monster_18,
                    R.drawable.stick_monster_19, R.drawable.stick_monster_20, R.drawable.stick_monster_21,
                    R.drawable.stick_monster_22, R.drawable.stick_monster_23, R.drawable.stick_monster_24,
                    R.drawable.stick_monster_25, R.drawable.stick_monster_26, R.drawable.stick_monster_27,
                    R.drawable.stick_monster_28, R.drawable.stick_monster_29, R.drawable.stick_monster_30,
                    R.drawable.stick_monster_31, R.drawable.stick_monster_32, R.drawable.stick_monster_33,
                    R.drawable.stick_monster_34, R.drawable.stick_monster_35, R.drawable.stick_monster_36
            },
            {R.drawable.stick_comic_1, R.drawable.stick_comic_2, R.drawable.stick_comic_3, R.drawable.stick_comic_4, R.drawable.stick_comic_5,
                    R.drawable.stick_comic_6, R.drawable.stick_comic_7, R.drawable.stick_comic_8, R.drawable.stick_comic_9, R.drawable.stick_comic_10,
                    R.drawable.stick_comic_11, R.drawable.stick_comic_12, R.drawable.stick_comic_13, R.drawable.stick_comic_14, R.drawable.stick_comic_15,
                    R.drawable.stick_comic_16, R.drawable.stick_comic_17, R.drawable.stick_comic_18, R.drawable.stick_comic_19, R.drawable.stick_comic_20,
                    R.drawable.stick_comic_21, R.drawable.stick_comic_22, R.drawable.stick_comic_23, R.drawable.stick_comic_24, R.drawable.stick_comic_25,
                    R.drawable.stick_comic_26, R.drawable.stick_comic_27, R.drawable.stick_comic_28,
            },
            {R.drawable.stick_nation_1, R.drawable.stick_nation_2, R.drawable.stick_nation_3, R.drawable.stick_nation_4,
                    R.drawable.stick_nation_5, R.drawable.stick_nation_6, R.drawable.stick_nation_7, R.drawable.stick_nation_8, R.drawable.stick_nation_9, R.drawable.stick_nation_10,
                    R.drawable.stick_nation_11, R.drawable.stick_nation_12, R.drawable.stick_nation_13, R.drawable.stick_nation_14, R.drawable.stick_nation_15,
                    R.drawable.stick_nation_16, R.drawable.stick_nation_17, R.drawable.stick_nation_18, R.drawable.stick_nation_19, R.drawable.stick_nation_20,
                    R.drawable.stick_nation_21, R.drawable.stick_nation_22, R.drawable.stick_nation_23, R.drawable.stick_nation_24, R.drawable.stick_nation_25,
                    R.drawable.stick_nation_26, R.drawable.stick_nation_27, R.drawable.stick_nation_28, R.drawable.stick_nation_29, R.drawable.stick_nation_30,
                    R.drawable.stick_nation_31, R.drawable.stick_nation_32, R.drawable.stick_nation_33, R.drawable.stick_nation_34, R.drawable.stick_nation_35,
                    R.drawable.stick_nation_36, R.drawable.stick_nation_37, R.drawable.stick_nation_38, R.drawable.stick_nation_39, R.drawable.stick_nation_40,
                    R.drawable.stick_nation_41, R.drawable.stick_nation_42, R.drawable.stick_nation_43, R.drawable.stick_nation_44, R.drawable.stick_nation_45,
                    R.drawable.stick_nation_46, R.drawable.stick_nation_47, R.drawable.stick_nation_48, R.drawable.stick_nation_49, R.drawable.stick_nation_50,
                    R.drawable.stick_nation_51, R.drawable.stick_nation_52, R.drawable.stick_nation_53, R.drawable.stick_nation_54, R.drawable.stick_nation_55,
                    R.drawable.stick_nation_56, R.drawable.stick_nation_57, R.drawable.stick_nation_58, R.drawable.stick_nation_59, R.drawable.stick_nation_60,
                    R.drawable.stick_nation_61, R.drawable.stick_nation_62, R.drawable.stick_nation_63, R.drawable.stick_nation_64, R.drawable.stick_nation_65,
                    R.drawable.stick_nation_66, R.drawable.stick_nation_67, R.drawable.stick_nation_68, R.drawable.stick_nation_69, R.drawable.stick_nation_70,
                    R.drawable.stick_nation_71, R.drawable.stick_nation_72, R.drawable.stick_nation_73, R.drawable.stick_nation_74, R.drawable.stick_nation_75,
                    R.drawable.stick_nation_76, R.drawable.stick_nation_77, R.drawable.stick_nation_78, R.drawable.stick_nation_79, R.drawable.stick_nation_80
            },
            {R.drawable.stick_glass_1, R.drawable.stick_glass_2, R.drawable.stick_glass_3, R.drawable.stick_glass_4, R.drawable.stick_glass_5,
                    R.drawable.stick_glass_6, R.drawable.stick_glass_7, R.drawable.stick_glass_8, R.drawable.stick_glass_9, R.drawable.stick_glass_10,
                    R.drawable.stick_glass_11, R.drawable.stick_glass_12, R.drawable.stick_glass_13, R.drawable.stick_glass_14, R.drawable.stick_glass_15,
                    R.drawable.stick_glass_16, R.drawable.stick_glass_17, R.drawable.stick_glass_18, R.drawable.stick_glass_19, R.drawable.stick_glass_20,
                    R.drawable.stick_glass_21, R.drawable.stick_glass_22, R.drawable.stick_glass_23, R.drawable.stick_glass_24, R.drawable.stick_glass_25
            },
            {R.drawable.stick_beard_1, R.drawable.stick_beard_2, R.drawable.stick_beard_3, R.drawable.stick_beard_4, R.drawable.stick_beard_5,
                    R.drawable.stick_beard_6, R.drawable.stick_beard_7, R.drawable.stick_beard_8, R.drawable.stick_beard_9, R.drawable.stick_beard_10,
                    R.drawable.stick_beard_11, R.drawable.stick_beard_12, R.drawable.stick_beard_13, R.drawable.stick_beard_14, R.drawable.stick_beard_15,
                    R.drawable.stick_beard_16, R.drawable.stick_beard_17, R.drawable.stick_beard_18, R.drawable.stick_beard_19
            },
            {R.drawable.stick_cap_1, R.drawable.stick_cap_2, R.drawable.stick_cap_3, R.drawable.stick_cap_4, R.drawable.stick_cap_5,
                    R.drawable.stick_cap_6, R.drawable.stick_cap_7, R.drawable.stick_cap_8, R.drawable.stick_cap_9,

                    R.drawable.stick_cap_10,
                    R.drawable.stick_cap_11
            },
            {R.drawable.stick_wig_1, R.drawable.stick_wig_2, R.drawable.stick_wig_3,
                    R.drawable.stick_wig_4, R.drawable.stick_wig_5, R.drawable.stick_wig_6,
                    R.drawable.stick_wig_7, R.drawable.stick_wig_8, R.drawable.stick_wig_9,
                    R.drawable.stick_wig_10, R.drawable.stick_wig_11
            },
            {R.drawable.stick_things_1, R.drawable.stick_things_2, R.drawable.stick_things_3,
                    R.drawable.stick_things_4, R.drawable.stick_things_5, R.drawable.stick_things_6,
                    R.drawable.stick_things_7, R.drawable.stick_things_8, R.drawable.stick_things_9,
                    R.drawable.stick_things_10, R.drawable.stick_things_11
            }

    };

    /**
     * Returns the smaller of a memory-derived bound and computeScale(type, factor). The memory
     * bound is sqrt(freeMemory / (density * type)) truncated to int; when that truncates to zero
     * or below, computeScale is used in its place, and the final min then compares computeScale
     * with itself. Example on a newer device (density 30) with type 4, factor 1000 and a
     * free-memory figure of 12,000,000: 12,000,000 / 120 = 100,000, the root is about 316.2, the
     * target is 316, computeScale is 1000 / 2 = 500, and the result is 316. With 40,000,000 free
     * the target is 577 and the result is 500.
     */
    public static int calculateSampleSize(Context context, int type, float factor) {
        // Divisor weight for the memory bound; a larger value shrinks the bound by the square root
        // of the ratio, so 160 against 30 makes the bound about 2.3 times smaller for the same
        // memory and type.
        float density;
        // HONEYCOMB is API level 11, so only devices at that level or lower take the 160 branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            // With 160, a free-memory figure of 12,000,000 and type 4, the quotient is 18,750,
            // giving a target of 136 instead of the 316 seen with 30.
            density = 160;
        } else {
            // Every later platform level uses 30; with type 4 the divisor becomes 120, as in the
            // method example.
            density = 30;
        }
        // The quotient is computed in floating point because density is a float, Math.sqrt returns
        // a double, and the cast truncates toward zero, so 577.35 becomes 577. A type of zero
        // divides by zero: a positive memory figure then gives infinity, which the cast clamps to
        // Integer.MAX_VALUE. A negative type gives a negative quotient whose square root is NaN,
        // which casts to 0 and falls through to computeScale, and computeScale then also returns
        // 0.
        final int targetWidth = (int) Math.sqrt(ImageUtils.getFreeMemory() / (density * type));
        // The positive test also catches a memory figure small enough that the root is below 1.
        // For example, 100 free with divisor 120 gives sqrt(0.83) = 0.91, which truncates to 0 and
        // so yields computeScale instead.
        int sampleSize = targetWidth > 0 ? targetWidth : computeScale(type, factor);
        // Caps the result at computeScale, so for a given type the factor sets the largest value
        // this method can return. When the memory target was already replaced by computeScale,
        // both arguments are equal.
        return Math.min(sampleSize, computeScale(type, factor));
    }

    /**
     * Divides factor by the square root of type and truncates toward zero, so factor 1000 gives
     * 500 for type 4 and 333 for type 9. calculateSampleSize calls it twice with the same
     * arguments and relies on both calls returning the same value.
     */
    private static int computeScale(int type, float factor) {
        // With type 0 and a positive factor the division gives infinity, which the cast clamps to
        // Integer.MAX_VALUE. With type 1 it returns the truncated factor itself, so 2.9 becomes 2.
        return (int) (factor / Math.sqrt(type));
    }

}
