#!/usr/bin/env python3
"""Writes every asset the game loads into src/main/resources, in its plainest working form:
pack/ (libGDX atlases of flat-colour placeholder rectangles), sprite/ (.bin animations),
def/ (wave files), font/ (digit font) and sound/ (silent clips, made with ffmpeg).
  python3 tools/make_assets.py          generate everything, then run the self-check
  python3 tools/make_assets.py --check  only re-read the files and verify them
Coordinates are y-down on the 480x800 screen; HUD/menu frames are painted at the screen centre,
so their module locations and areas are centre-relative. Region names: the names the code asks for,
and m0, m1, ... (per atlas) for images that only .bin modules use."""
import colorsys, os, random, shutil, struct, subprocess, sys, zlib

RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources')
SW, SH, CX, CY = 480, 800, 240, 400
_n = [0]


def col(a=255):  # next colour of a golden-ratio hue walk, so neighbouring pieces differ
    _n[0] += 1
    r, g, b = colorsys.hsv_to_rgb((_n[0] * 0.618034) % 1, 0.6, 0.75)
    return (int(r * 255), int(g * 255), int(b * 255), a)


def light(c):  # pressed variant: halfway to white
    return tuple((v + 255) // 2 for v in c[:3]) + (c[3],)


def rel(x, y, w, h, t=0):  # screen rect -> centre-relative area (type t)
    return (t, x - CX, y - CY, w, h)


class Atlas:
    all = {}

    def __init__(s, name):
        s.name, s.imgs, s.n = name, {}, 0
        Atlas.all[name] = s

    def img(s, w, h, c=None, name=None):  # one flat-coloured image = one region
        if not name:
            name, s.n = 'm%d' % s.n, s.n + 1
        s.imgs[name] = (w, h, c or col())
        return name


def atlas(name):
    return Atlas.all.get(name) or Atlas(name)


class Bin:
    all = []

    def __init__(s, name, pack):
        s.name, s.at, s.names, s.mods, s.frames, s.acts = name, atlas(pack), [], [], [], []
        Bin.all.append(s)

    def mod(s, r, x=0, y=0, w=None, h=None):  # module = sub-rectangle of region r
        iw, ih, _ = s.at.imgs[r]
        if r not in s.names:
            s.names.append(r)
        m = (s.names.index(r), x, y, iw if w is None else w, ih if h is None else h)
        if m not in s.mods:
            s.mods.append(m)
        return s.mods.index(m)

    def new(s, w, h, c=None):
        return s.mod(s.at.img(w, h, c))

    def frame(s, parts=(), areas=()):  # parts: (module, locx, locy); areas: (type, x, y, w, h)
        s.frames.append(([tuple(p) for p in parts], list(areas)))
        return len(s.frames) - 1

    def act(s, frames, ms=100):
        s.acts.append([(f, ms) for f in frames])

    def cen(s, m, dx=0, dy=0):  # module centred on (dx, dy)
        w, h = s.mods[m][3:]
        return (m, dx - w // 2, dy - h // 2)

    def sq(s, r, n, areas=()):  # frame: the top-left n x n of region r, centred
        return s.frame([s.cen(s.mod(r, 0, 0, n, n))], areas)

    def data(s):
        o = bytearray([len(s.names)])
        for n in s.names:
            o += struct.pack('>H', len(n)) + n.encode()
        o += struct.pack('>h', len(s.mods))
        for i, x, y, w, h in s.mods:
            o += struct.pack('>bhhhhb', 0, x, y, w, h, i)
        o += struct.pack('>h', len(s.frames))
        for parts, areas in s.frames:
            o += struct.pack('>h', len(parts))
            for m, x, y in parts:
                o += struct.pack('>hhhb', m, x, y, 0)
            o += struct.pack('>b', len(areas))
            for a in areas:
                o += struct.pack('>5h', *a)
        o += struct.pack('>h', len(s.acts))
        for a in s.acts:
            o += struct.pack('>bh', 0, len(a))
            for f, ms in a:
                o += struct.pack('>hh', f, ms)
        return bytes(o)


def at(m, x, y, *_):  # module with its top-left at screen point (x, y), painted at the centre
    return (m, x - CX, y - CY)


def outline(b, r, x, y, w, h, t=2):  # border of t px around screen rect, from sub-rects of r
    X, Y, W, H = x - t - CX, y - t - CY, w + 2 * t, h + 2 * t
    hz, vt = b.mod(r, 0, 0, W, t), b.mod(r, 0, 0, t, H)
    return [(hz, X, Y), (hz, X, Y + H - t), (vt, X, Y), (vt, X + W - t, Y)]


# ---------------------------------------------------------------- screen layout (y-down rects)
COVER_BTN = [(140, 250, 200, 80), (140, 350, 200, 70), (140, 440, 200, 70), (140, 530, 200, 70),
             (140, 620, 200, 70), (380, 700, 80, 80)]  # start, about, achievements, help, more, music
LV_CARD, LV_ENTER, LV_RET = (60, 120, 360, 400), (140, 560, 200, 80), (20, 700, 120, 70)
L2_PANEL, L2_NEW, L2_CONT = (60, 250, 360, 300), (100, 330, 280, 80), (100, 440, 280, 80)
CJ_PANEL, CJ_TITLE, CJ_LIST, CJ_RET = (20, 20, 440, 760), (90, 30, 300, 56), (40, 100, 400, 400), (160, 640, 160, 80)
HUD = [(10, 768, 140, 30), (170, 768, 140, 30), (330, 768, 140, 30),  # money, MP, HP bars
       (140, 690, 64, 64), (276, 690, 64, 64), (10, 10, 70, 70), (400, 10, 70, 70)]  # prev, next, pause, shop
HUD_SHOE, HUD_COIN, HUD_AID = (212, 694, 56, 56), (10, 736, 28, 28), (442, 736, 28, 28)
PA_PANEL, PA_BTN = (60, 180, 360, 440), [(100, 230 + 90 * i, 280, 70) for i in range(4)]
SH_PANEL, SH_CLOSE = (30, 120, 420, 560), (380, 130, 60, 60)
SH_ITEMS = [(50 + 200 * (i % 2), 210 + 110 * (i // 2), 180, 100) for i in range(8)]
LO_PANEL, LO_BTN, LO_TXT = (60, 200, 360, 400), [(80, 480, 150, 80), (250, 480, 150, 80)], [(100, 282, 280, 24), (100, 352, 280, 24)]
HELP_BTN = (160, 70)  # help0/help1, drawn at (240 - w/2, 0)
RED, BLUE, WHITE, BLACK = (220, 40, 40, 255), (50, 90, 230, 255), (240, 240, 240, 255), (25, 25, 25, 255)


def build():
    # named images (assets.md section 3)
    atlas('name').img(580, 150, None, 'name')
    atlas('fog').img(80, 80, (0, 0, 0, 110), 'fog')
    atlas('isSave').img(300, 100, None, 'isSave')
    for i in range(1, 4):
        atlas('background').img(SW, SH, col(), 'background%d' % i)
        atlas('bangzhu').img(SW, SH, col(), 'bangzhu%d' % i)
        for j in range(1, 7):
            atlas('level%d' % i).img(SW, SH, col(), 'level%d%d' % (i, j))
    c = col()
    atlas('bangzhu').img(*HELP_BTN, c, 'help0'), atlas('bangzhu').img(*HELP_BTN, light(c), 'help1')
    ac = atlas('achievement')
    for i in range(1, 17):
        ac.img(360, 90, None, 'achievement%d' % i)
    ac.img(200, 200, (255, 255, 150, 90), 'achievement_light1'), ac.img(160, 160, (255, 255, 255, 90), 'achievement_light2')
    cj = atlas('chengjiu')
    for i in range(1, 17):
        c = col()
        cj.img(400, 76, c, '%d1' % i), cj.img(400, 76, tuple(v // 3 for v in c[:3]) + (255,), '%d0' % i)
    c = col()
    cj.img(CJ_RET[2], CJ_RET[3], c, 'button0'), cj.img(CJ_RET[2], CJ_RET[3], light(c), 'button1')

    # fengmian: frame 0 = background + start button with the 6 areas; action 2i-1 idle, 2i pressed
    b = Bin('fengmian', 'Cover')
    bg, gl = b.new(SW, SH), b.new(16, 16, (255, 255, 200, 255))
    st = b.new(*COVER_BTN[0][2:])
    f = b.frame([(bg, -CX, -CY), at(st, *COVER_BTN[0])], [rel(*r) for r in COVER_BTN])
    b.act([f, b.frame([(bg, -CX, -CY), at(st, *COVER_BTN[0]), at(gl, 144, 254)])], 500)
    for x, y, w, h in COVER_BTN[1:]:
        c = col()
        n = b.new(w, h, c)
        b.act([b.frame([b.cen(n)]), b.frame([b.cen(n), (gl, 4 - w // 2, 4 - h // 2)])], 500)
        b.act([b.frame([b.cen(b.new(w, h, light(c)))])])

    # xuanguan: pages 0/3/6, enter buttons, locked pages 9/10, return 11 (pressed) / 12
    b = Bin('xuanguan', 'xuanguanPlayer')
    enter = lambda c: b.frame([at(b.new(*LV_ENTER[2:], c), *LV_ENTER)])
    for lv in range(3):
        b.frame([at(b.new(*LV_CARD[2:]), *LV_CARD)], [rel(*LV_CARD), rel(*LV_ENTER), rel(*LV_RET)] if lv == 0 else [])
        c = col()
        for e in ((light(c), c) if lv == 1 else (c, light(c))):  # level 2 lists pressed (4) before normal (5)
            enter(e)
    grey, lock = b.new(*LV_CARD[2:], (90, 90, 90, 230)), b.new(80, 100, BLACK)
    for _ in range(2):
        b.frame([at(grey, *LV_CARD), b.cen(lock, 0, LV_CARD[1] + LV_CARD[3] // 2 - CY)])
    c = col()
    b.frame([b.cen(b.new(*LV_RET[2:], light(c)))]), b.frame([b.cen(b.new(*LV_RET[2:], c))])
    b.act([0])

    # xuanguan2: 0/1 pressed highlights, 2 panel with areas, 3/4 buttons (centred on the areas)
    b = Bin('xuanguan2', 'xuanguan2')
    cn, cc = col(), col()
    b.frame([b.cen(b.new(*L2_NEW[2:], light(cn)))]), b.frame([b.cen(b.new(*L2_CONT[2:], light(cc)))])
    b.frame([at(b.new(*L2_PANEL[2:], col(220)), *L2_PANEL)], [rel(*L2_NEW), rel(*L2_CONT)])
    b.frame([b.cen(b.new(*L2_NEW[2:], cn))]), b.frame([b.cen(b.new(*L2_CONT[2:], cc))])
    b.act([2])

    # chengjiu: panel; areas [0] list origin, [1] return button, [2] list clip
    b = Bin('chengjiu', 'chengjiu')
    b.frame([at(b.new(*CJ_PANEL[2:], col(220)), *CJ_PANEL), at(b.new(*CJ_TITLE[2:]), *CJ_TITLE),
             at(b.new(*CJ_LIST[2:], (20, 20, 40, 200)), *CJ_LIST)],
            [rel(*CJ_LIST[:3], 80), rel(*CJ_RET), rel(*CJ_LIST)])
    b.act([0])

    # zhujiemian: HUD (frames by index, see Map.paint) and the sparkle / first-aid / bomb actions
    b = Bin('zhujiemian', 'zhujiemian')
    b.frame([], [rel(*r) for r in HUD])  # 0
    tr = b.new(140, 30, (30, 30, 30, 200))
    b.frame([at(b.new(28, 28, (250, 200, 40, 255)), *HUD_COIN)] + [at(tr, *r) for r in HUD[:3]])  # 1 coin + troughs
    b.frame([at(b.new(28, 28, RED), *HUD_AID)])  # 2 first-aid icon
    b.frame([b.cen(b.new(16, 16, (255, 255, 140, 255)))]), b.frame([b.cen(b.new(12, 12, WHITE))])  # 3/4 sparkle
    b.frame(outline(b, b.at.img(144, 34, WHITE), *HUD[2]))  # 5 HP-bar frame
    for r, c in zip(HUD[:3], [(170, 130, 20, 255), (40, 80, 200, 255), (190, 30, 30, 255)]):
        b.frame([at(b.new(*r[2:], c), *r)])  # 6/7/8 money, MP, HP bar
    for r in (HUD[5], HUD[6], HUD[3], HUD[4]):  # 9/10 pause, 11/12 shop, 13/14 prev, 15/16 next
        c = col()
        b.frame([at(b.new(*r[2:], c), *r)]), b.frame([at(b.new(*r[2:], light(c)), *r)])
    for c in (RED, BLUE, WHITE):
        b.frame([at(b.new(*HUD_SHOE[2:], c), *HUD_SHOE)])  # 17/18/19 current shoe
    b.frame([at(b.new(40, 40, (255, 120, 120, 255)), HUD_AID[0] - 6, HUD_AID[1] - 6)])  # 20 aid flash
    b.frame()  # 21 empty
    b.frame(outline(b, b.at.img(148, 38, (255, 240, 60, 255)), *HUD[1], 4))  # 22 bomb ready
    b.act([3, 4], 150), b.act([20, 21], 250), b.act([22, 21], 250)

    # dazhao: frames 0..14 growing blast (action 1, ends after ~1 s), frame 15 falling bomb
    b = Bin('dazhao', 'dazhao')
    boom = b.at.img(SW, SH, (255, 150, 40, 170))
    for k in range(15):
        w, h = 40 + 440 * k // 14, 40 + 760 * k // 14
        b.frame([(b.mod(boom, 0, 0, w, h), -w // 2, -h // 2)])
    b.frame([b.cen(b.new(60, 80, BLACK))])
    b.act([15]), b.act(range(15), 66)

    # zanting: panel + 4 buttons (areas), pressed frame i+1 drawn at the centre
    b = Bin('zanting', 'zanting')
    cs = [col() for _ in PA_BTN]
    b.frame([at(b.new(*PA_PANEL[2:], col(220)), *PA_PANEL)] + [at(b.new(*r[2:], c), *r) for c, r in zip(cs, PA_BTN)],
            [rel(*r) for r in PA_BTN])
    for c, r in zip(cs, PA_BTN):
        b.frame([at(b.new(*r[2:], light(c)), *r)])
    b.act([0]), b.act([0])

    # shangcheng: panel + 8 items; 1 close button; 2..10 pressed, centred on area ButtonNum-2
    b = Bin('shangcheng', 'shangcheng')
    cs = [col() for _ in SH_ITEMS]
    b.frame([at(b.new(*SH_PANEL[2:], col(220)), *SH_PANEL)] + [at(b.new(*r[2:], c), *r) for c, r in zip(cs, SH_ITEMS)],
            [rel(*r) for r in [SH_CLOSE] + SH_ITEMS])
    c = col()
    b.frame([b.cen(b.new(*SH_CLOSE[2:], c))]), b.frame([b.cen(b.new(*SH_CLOSE[2:], light(c)))])
    for c, r in zip(cs, SH_ITEMS):
        b.frame([b.cen(b.new(*r[2:], light(c)))])
    b.act([0]), b.act([0])

    # shibai: panel + score boxes; areas [0] level select, [1] cover, [2] score, [3] best score
    b = Bin('shibai', 'shibai')
    tb = b.new(280, 34, (20, 20, 20, 220))
    b.frame([at(b.new(*LO_PANEL[2:], col(220)), *LO_PANEL)] + [at(tb, x, y - 5) for x, y, w, h in LO_TXT],
            [rel(*r) for r in LO_BTN + LO_TXT])
    for r in LO_BTN:
        c = col()
        b.frame([b.cen(b.new(*r[2:], c))]), b.frame([b.cen(b.new(*r[2:], light(c)))])
    b.act([0]), b.act([0])

    # xiezi: actions 0/1/2 red/blue/white shoe, type-1 hit box
    b = Bin('xiezi', 'xiezi')
    for c in (RED, BLUE, WHITE):
        b.act([b.frame([b.cen(b.new(40, 24, c))], [(1, -18, -10, 36, 20)])])

    # enemies: 80x80 body centred on (x, y); type-0 hurt box, small type-2 "critical" box
    HB = [(0, -30, -30, 60, 60), (2, -10, -36, 20, 16)]

    def enemy(name, pack='guai'):
        b = Bin(name, pack)
        c = col()
        if 'eye' not in b.at.__dict__:
            b.at.eye = b.at.img(14, 14, BLACK)
        body, eye = b.at.img(80, 80, c), b.mod(b.at.eye)
        B = b.mod(body)
        down = [b.frame([b.cen(B), (eye, -24, -16 + d), (eye, 10, -16 + d)], HB) for d in (0, 4)]
        side = [b.frame([b.cen(B), (eye, -34, -16 + d)], HB) for d in (0, 4)]
        b.act(down, 200)
        if pack == 'guai':
            b.act(side, 200)
        return b, body, down, side, c

    def hurt(b, c, down):  # action 2, ends after 3 x 100 ms
        h = b.frame([b.cen(b.new(80, 80, light(c)))], HB)
        b.act([h, down[0], h])

    def blast(b, c, t):  # 5 growing squares, each a type-t area of the same size, no type 0
        r = b.at.img(240, 240, c)
        b.act([b.sq(r, s, [(t, -s // 2, -s // 2, s, s)]) for s in (60, 100, 140, 180, 220)])

    for n in ('guai1', 'guai2'):
        b, body, down, side, c = enemy(n)
        hurt(b, c, down)
    b, body, down, side, c = enemy('guai3')  # ice witch: death = type-2 freeze blast
    hurt(b, c, down)
    b.act(down, 200), b.act(side, 200), blast(b, (150, 220, 255, 170), 2)
    b, body, down, side, c = enemy('guai4')  # bomb witch: death = type-1 blast
    b.act(down, 200), b.act(side, 200), b.act(side, 200), blast(b, (255, 110, 30, 170), 1)
    b, body, down, side, c = enemy('guai5')  # ghost: fade out, invisible, fade in
    faint = b.mod(b.at.img(40, 40, c[:3] + (60,)))
    out, inv, inn = [b.sq(body, s, HB) for s in (70, 56, 40)], b.frame([b.cen(faint)], HB), [b.sq(body, s, HB) for s in (40, 56, 70)]
    b.act(out), b.act(out), b.act([inv]), b.act([inv]), b.act(inn), b.act(inn)
    b, body, down, side, c = enemy('guai6')  # senior: vanish, dizzy stars (6), reappear
    van, app = [b.sq(body, s, HB) for s in (64, 44, 24)], [b.sq(body, s, HB) for s in (24, 44, 64)]
    st = b.mod(b.at.img(12, 12, (255, 230, 0, 255)))
    stars = [b.frame([(st, -30, -6), (st, -6, -6), (st, 18, -6)]), b.frame([(st, -24, -10), (st, 0, -2), (st, 24, -10)])]
    b.act(van), b.act(van), b.act(down, 200), b.act(side, 200), b.act(stars, 150), b.act(app), b.act(app)
    enemy('guai7')  # gold
    b, body, down, side, c = enemy('wangzi', 'wangzi')  # prince: death frames without areas
    b.act([b.sq(body, s) for s in (60, 44, 28, 12)])

    b = Bin('siwang', 'dead')
    r = b.at.img(70, 70, (200, 200, 200, 200))
    b.act([b.sq(r, s) for s in (70, 54, 38, 22)])
    b = Bin('bingdong', 'bingdong')  # 0/1 freeze-in, 2/3 frozen, 4/5 thaw
    r = b.at.img(88, 88, (170, 230, 255, 150))
    fin, hold, thaw = [b.sq(r, s) for s in (40, 64, 88)], b.sq(r, 88), [b.sq(r, s) for s in (88, 64, 40)]
    b.act(fin), b.act(fin), b.act([hold]), b.act([hold]), b.act(thaw), b.act(thaw)
    b = Bin('shuijing', 'shuijing')
    r = b.at.img(24, 32, (120, 255, 200, 255))
    b.act([b.frame([b.cen(b.mod(r))]), b.frame([b.cen(b.mod(r, 2, 2, 20, 28))])], 150)


# ---------------------------------------------------------------- writers
def png(path, w, h, rects):  # RGBA8 PNG from (x, y, w, h, rgba) rectangles on transparent
    buf = bytearray(w * h * 4)
    for x, y, rw, rh, c in rects:
        row = bytes(c) * rw
        for yy in range(y, y + rh):
            buf[(yy * w + x) * 4:(yy * w + x + rw) * 4] = row
    raw = b''.join(b'\0' + buf[i * w * 4:(i + 1) * w * 4] for i in range(h))
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + ch(b'IDAT', zlib.compress(raw, 9)) + ch(b'IEND', b''))


def write_atlas(a):  # shelf packing, 2 px gaps, no rotation, no stripping
    im = a.imgs
    lim = 2048 if sum(w * h for w, h, c in im.values()) > 2e6 else max(1024, max(w for w, h, c in im.values()))
    x = y = rh = 0
    pos = {}
    for n in sorted(im, key=lambda n: (-im[n][1], -im[n][0])):
        w, h, c = im[n]
        if x and x + w > lim:
            x, y, rh = 0, y + rh + 2, 0
        pos[n], x, rh = (x, y), x + w + 2, max(rh, h)
    W, H = max(pos[n][0] + im[n][0] for n in im), max(pos[n][1] + im[n][1] for n in im)
    png(os.path.join(RES, 'pack', a.name + '.png'), W, H, [pos[n] + im[n] for n in im])
    with open(os.path.join(RES, 'pack', a.name), 'w') as f:  # libGDX atlas, compact (new) format
        f.write('%s.png\nsize:%d,%d\nformat:RGBA8888\nfilter:Nearest,Nearest\nrepeat:none\n' % (a.name, W, H))
        f.write(''.join('%s\nbounds:%d,%d,%d,%d\n' % ((n,) + pos[n] + im[n][:2]) for n in im))


INTRO = [1, 3, 6, 9, 12, 15, 18, 21]  # level-1 wave where kinds 1..8 first appear (5 waves earlier per level)


def wave(L, w):  # records (type, index, delay, direction); more enemies and shorter gaps as w grows
    rnd = random.Random(L * 100 + w)
    intro = [max(1, i - 5 * (L - 1)) for i in INTRO]
    kinds = [k for k in range(1, 9) if intro[k - 1] <= w]
    n, gap = 3 + (w - 1) // 2 + 2 * (L - 1), max(1 / 3, 1.5 - 0.03 * (w - 1) - 0.25 * (L - 1))
    types = [rnd.choice([k for k in kinds if k < 7]) for _ in range(n)]
    if 7 in kinds and w % 3 == 0:
        types[rnd.randrange(1, n)] = 7
    if 8 in kinds and w % 4 == 1:
        types[rnd.randrange(1, n)] = 8
    for j, k in enumerate(k for k in kinds if intro[k - 1] == w):  # a new kind shows in its first wave
        types[min(1 + j, n - 1)] = k
    recs = []
    for i, t in enumerate(types):
        idx, d = (3 + 3 * i, 2) if (L, w) == (1, 1) else (rnd.randint(1, 11), rnd.randint(1, 3))
        if w >= 8 and rnd.random() < 0.1:
            idx, d = rnd.choice([(12, 3), (13, 1)])
        recs.append((t, idx, 1 + int(i * gap), d))
    return recs


FONT = {'0': '.###. #...# #..## #.#.# ##..# #...# .###.', '1': '..#.. .##.. ..#.. ..#.. ..#.. ..#.. .###.',
        '2': '.###. #...# ....# ...#. ..#.. .#... #####', '3': '##### ...#. ..#.. ...#. ....# #...# .###.',
        '4': '...#. ..##. .#.#. #..#. ##### ...#. ...#.', '5': '##### #.... ####. ....# ....# #...# .###.',
        '6': '..##. .#... #.... ####. #...# #...# .###.', '7': '##### ....# ...#. ..#.. .#... .#... .#...',
        '8': '.###. #...# #...# .###. #...# #...# .###.', '9': '.###. #...# #...# .#### ....# ...#. .##..',
        '+': '..... ..#.. ..#.. ##### ..#.. ..#.. .....', '-': '..... ..... ..... ##### ..... ..... .....'}
SOUNDS = ['main.mp3', 'bg.mp3', 'achi.ogg', 'button.ogg', 'crystal.ogg', 'dazhao.ogg', 'death.mp3', 'explode.mp3',
          'fail.ogg', 'froze.ogg', 'hit.mp3', 'icebreak.ogg', 'laugh.ogg', 'shoes.ogg', 'unlock.ogg', 'witch.ogg']


def write_all():
    for d in ('pack', 'sprite', 'def', 'font'):
        shutil.rmtree(os.path.join(RES, d), ignore_errors=True)
        os.makedirs(os.path.join(RES, d))
    os.makedirs(os.path.join(RES, 'sound'), exist_ok=True)
    for a in Atlas.all.values():
        write_atlas(a)
    for b in Bin.all:
        open(os.path.join(RES, 'sprite', b.name + '.bin'), 'wb').write(b.data())
    for L in range(1, 4):
        for w in range(1, 41):
            r = wave(L, w)
            ts = sorted({t for t, *_ in r})
            open(os.path.join(RES, 'def', '%d_%d.bin' % (L, w)), 'wb').write(
                struct.pack('>i', len(ts)) + bytes(ts) + struct.pack('>i', len(r))
                + b''.join(struct.pack('>5i', t, 1, i, dl, dr) for t, i, dl, dr in r))
    S, chars, rects = 3, sorted(FONT), []  # 5x7 glyphs scaled 3x: 15x21 cells, 16 px apart
    for k, ch in enumerate(chars):
        rects += [(16 * k + S * (p % 5), S * (p // 5), S, S, WHITE) for p, v in enumerate(FONT[ch].replace(' ', '')) if v == '#']
    png(os.path.join(RES, 'font', 'font.png'), 16 * len(chars), 7 * S, rects)
    with open(os.path.join(RES, 'font', 'font.fnt'), 'w') as f:
        f.write('info face="digits" size=21 bold=0 italic=0 charset="" unicode=0 stretchH=100 smooth=0 aa=1 '
                'padding=0,0,0,0 spacing=1,1\ncommon lineHeight=27 base=21 scaleW=%d scaleH=21 pages=1 packed=0\n'
                'page id=0 file="font.png"\nchars count=%d\n' % (16 * len(chars), len(chars) + 1))
        g = 'char id=%d x=%d y=0 width=%d height=%d xoffset=0 yoffset=0 xadvance=18 page=0 chnl=0\n'
        f.write(g % (32, 0, 0, 0) + ''.join(g % (ord(ch), 16 * k, 15, 21) for k, ch in enumerate(chars)))
    if not shutil.which('ffmpeg'):
        return print('ffmpeg not found: sound/ left as it is (apt-get install ffmpeg)')
    # Silent clips, 44100 Hz mono: MPEG-1 Layer III of digital silence; Ogg Vorbis of a 1-LSB (-90 dB) tone,
    # because libGDX's OggInputStream (jorbis) decodes an all-zero Vorbis stream to 0 samples.
    for s in SOUNDS:
        mp3 = s.endswith('.mp3')
        enc = ['-c:a', 'libmp3lame', '-b:a', '64k', '-write_xing', '0', '-id3v2_version', '0'] if mp3 \
            else ['-c:a', 'libvorbis', '-q:a', '1']
        src = 'anullsrc=r=44100:cl=mono' if mp3 else 'aevalsrc=2e-5*sin(2*PI*440*t):s=44100'
        subprocess.run(['ffmpeg', '-v', 'error', '-y', '-f', 'lavfi', '-i', src, '-t',
                        '1.0' if s in SOUNDS[:2] else '0.5', '-map_metadata', '-1', '-fflags', '+bitexact',
                        '-flags', '+bitexact'] + enc + [os.path.join(RES, 'sound', s)], check=True)


# ---------------------------------------------------------------- self-check (re-reads the files)
def parse_bin(d):
    p = [0]

    def rd(fmt):
        v = struct.unpack_from('>' + fmt, d, p[0])
        p[0] += struct.calcsize('>' + fmt)
        return v if len(v) > 1 else v[0]
    names = []
    for _ in range(rd('B')):
        n = rd('H')
        names.append(d[p[0]:p[0] + n].decode())
        p[0] += n
    mods = [rd('bhhhhb') for _ in range(rd('h'))]
    frames = [([rd('hhhb') for _ in range(rd('h'))], [rd('5h') for _ in range(rd('b'))]) for _ in range(rd('h'))]
    acts = [[rd('hh') for _ in range(rd('bh')[1])] for _ in range(rd('h'))]  # type byte, frame count
    assert p[0] == len(d), 'trailing bytes'
    return names, mods, frames, acts


SPEC = {'fengmian': ('Cover', 11, 1, {0: 6}), 'xuanguan': ('xuanguanPlayer', 0, 13, {0: 3}),
        'xuanguan2': ('xuanguan2', 0, 5, {2: 2}), 'chengjiu': ('chengjiu', 0, 1, {0: 3}),
        'zhujiemian': ('zhujiemian', 3, 20, {0: 7}), 'dazhao': ('dazhao', 2, 16, {}),
        'zanting': ('zanting', 0, 5, {0: 4}), 'shangcheng': ('shangcheng', 0, 11, {0: 9}),
        'shibai': ('shibai', 0, 5, {0: 4}), 'xiezi': ('xiezi', 3, 1, {}), 'guai1': ('guai', 3, 1, {}),
        'guai2': ('guai', 3, 1, {}), 'guai3': ('guai', 6, 1, {}), 'guai4': ('guai', 6, 1, {}),
        'guai5': ('guai', 8, 1, {}), 'guai6': ('guai', 9, 1, {}), 'guai7': ('guai', 2, 1, {}),
        'wangzi': ('wangzi', 2, 1, {}), 'siwang': ('dead', 1, 1, {}), 'bingdong': ('bingdong', 6, 1, {}),
        'shuijing': ('shuijing', 1, 1, {})}
ALIVE = {'guai1': [0, 1, 2], 'guai2': [0, 1, 2], 'guai3': [0, 1, 2, 3, 4], 'guai4': [0, 1, 2, 3, 4],
         'guai5': range(8), 'guai6': [0, 1, 2, 3, 4, 5, 7, 8], 'guai7': [0, 1], 'wangzi': [0]}
# panel: (frame with the areas, {area: [(picture frame or ('a', action), 'c' = painted at centre | 'a' = on area)]})
PICS = {'fengmian': (0, {0: [(0, 'c')], **{i: [(('a', 2 * i - 1), 'a'), (('a', 2 * i), 'a')] for i in range(1, 6)}}),
        'xuanguan': (0, {0: [(f, 'c') for f in (0, 3, 6, 9, 10)], 1: [(f, 'c') for f in (1, 2, 4, 5, 7, 8)],
                         2: [(11, 'a'), (12, 'a')]}),
        'xuanguan2': (2, {0: [(3, 'a'), (0, 'a')], 1: [(4, 'a'), (1, 'a')]}),
        'chengjiu': (0, {}),
        'zhujiemian': (0, {i: [(f, 'c') for f in fs] for i, fs in enumerate([[6], [7], [8], [13, 14], [15, 16], [9, 10], [11, 12]])}),
        'zanting': (0, {i: [(0, 'c'), (i + 1, 'c')] for i in range(4)}),
        'shangcheng': (0, {0: [(1, 'a'), (2, 'a')], **{i: [(0, 'c'), (i + 2, 'a')] for i in range(1, 9)}}),
        'shibai': (0, {0: [(1, 'a'), (2, 'a')], 1: [(3, 'a'), (4, 'a')], 2: [(0, 'c')], 3: [(0, 'c')]})}


def check():
    err = []

    def ok(c, msg):
        if not c:
            err.append(msg)
    png_size = lambda p: struct.unpack('>II', open(p, 'rb').read()[16:24])
    atl = {}
    for f in os.listdir(os.path.join(RES, 'pack')):
        if f.endswith('.png'):
            continue
        L = open(os.path.join(RES, 'pack', f)).read().split('\n')
        W, H = map(int, L[1][5:].split(','))
        ok(L[0] == f + '.png' and png_size(os.path.join(RES, 'pack', L[0])) == (W, H), 'page of ' + f)
        atl[f] = {L[i - 1]: tuple(map(int, l[7:].split(','))) for i, l in enumerate(L) if l.startswith('bounds:')}
        for n, (x, y, w, h) in atl[f].items():
            ok(w > 0 and h > 0 and x + w <= W and y + h <= H, 'region %s/%s outside page' % (f, n))
    ok(len(atl) == 24, '24 atlases, found %d' % len(atl))
    named = ['name/name', 'fog/fog', 'isSave/isSave'] + ['background/background%d' % i for i in (1, 2, 3)] + \
        ['bangzhu/' + n for n in ('bangzhu1', 'bangzhu2', 'bangzhu3', 'help0', 'help1')] + \
        ['chengjiu/%d%d' % (i, u) for i in range(1, 17) for u in (1, 0)] + ['chengjiu/button0', 'chengjiu/button1'] + \
        ['achievement/achievement%d' % i for i in range(1, 17)] + ['achievement/achievement_light1', 'achievement/achievement_light2'] + \
        ['level%d/level%d%d' % (i, i, j) for i in (1, 2, 3) for j in range(1, 7)]
    ok(len(named) == 81, '81 named regions')
    size = {}
    for n in named:
        a, r = n.split('/')
        ok(r in atl.get(a, {}), 'missing region ' + n)
        size[n] = atl.get(a, {}).get(r, (0, 0, 0, 0))[2:]
    for n, (w, h) in size.items():
        r = n.split('/')[1]
        if r[:5] in ('backg', 'level'):
            ok((w, h) == (SW, SH), n + ' must be 480x800')
        ok(not r.startswith('bangzhu') or w == SW, n + ' must be 480 wide')
        ok(n.split('/')[0] != 'chengjiu' or r.startswith('button') or h <= 80, n + ' taller than 80')
    fw, fh = size['fog/fog']
    ok(fw and fh and SW % fw == 0 and SH % fh == 0, 'fog tile must divide 480x800')
    ok(size['bangzhu/help0'][0] <= SW, 'help button wider than the screen')

    bins = {}
    for name, (pack, na, nf, areas) in SPEC.items():
        names, mods, frames, acts = bins[name] = parse_bin(open(os.path.join(RES, 'sprite', name + '.bin'), 'rb').read())
        ok(len(acts) >= na and len(frames) >= nf, '%s: %d actions / %d frames' % (name, len(acts), len(frames)))
        for f, n in areas.items():
            ok(len(frames[f][1]) == n, '%s frame %d: %d areas, want %d' % (name, f, len(frames[f][1]), n))
        for t, x, y, w, h, i in mods:
            r = atl.get(pack, {}).get(names[i])
            ok(t == 0 and r and x >= 0 and y >= 0 and x + w <= r[2] and y + h <= r[3], '%s module on %s' % (name, names[i]))
        ok(all(m < len(mods) and rot == 0 for parts, a in frames for m, x, y, rot in parts), name + ' module index')
        for a in acts:
            ok(a and all(f < len(frames) and ms > 0 for f, ms in a) and sum(ms for f, ms in a) <= 2000, name + ' action')
    types = lambda name, a: [{t for t, *_ in bins[name][2][f][1]} for f, ms in bins[name][3][a]]
    for name, al in ALIVE.items():
        ok(all(0 in ts for a in al for ts in types(name, a)), name + ': alive frame without type-0 box')
    ok(all(2 in ts and 0 not in ts for ts in types('guai3', 5)), 'guai3 death blast')
    ok(all(1 in ts and 0 not in ts for ts in types('guai4', 5)), 'guai4 death blast')
    ok(all(0 not in ts for ts in types('wangzi', 1)), 'wangzi death')
    ok(all(1 in ts for a in range(3) for ts in types('xiezi', a)), 'xiezi type-1 boxes')
    zf = bins['zhujiemian'][2]
    ok(all(zf[f][0] for f in [1, 2] + list(range(5, 20))) and bins['dazhao'][2][15][0], 'painted frames need modules')

    def rects(name, fr, ox, oy):
        names, mods, frames, acts = bins[name]
        frs = [f for f, ms in acts[fr[1]]] if isinstance(fr, tuple) else [fr]
        return [[(ox + x, oy + y, mods[m][3], mods[m][4]) for m, x, y, r in frames[f][0]] for f in frs]
    scr, hit = {}, lambda a, b: a[0] <= b[0] + b[2] and b[0] <= a[0] + a[2] and a[1] <= b[1] + b[3] and b[1] <= a[1] + a[3]
    for name, (af, pics) in PICS.items():
        A = scr[name] = [(x + CX, y + CY, w, h) for t, x, y, w, h in bins[name][2][af][1]]
        for i, a in enumerate(A):
            ok(a[2] > 0 and a[3] > 0 and a[0] >= 0 and a[1] >= 0 and a[0] + a[2] <= SW and a[1] + a[3] <= SH,
               '%s area %d off screen' % (name, i))
            for fr, mode in pics.get(i, []):
                o = (CX, CY) if mode == 'c' else (a[0] + a[2] // 2, a[1] + a[3] // 2)
                for rs in rects(name, fr, *o):
                    ok(any(r[0] <= a[0] and r[1] <= a[1] and r[0] + r[2] >= a[0] + a[2] and r[1] + r[3] >= a[1] + a[3]
                           for r in rs), '%s: picture %s does not cover area %d' % (name, fr, i))
        for i in pics:
            for j in pics:
                ok(i >= j or not hit(A[i], A[j]), '%s areas %d and %d overlap' % (name, i, j))
    c = scr['chengjiu']
    ok(c[1][2:] == size['chengjiu/button0'] and not hit(c[1], c[2]), 'chengjiu return button')
    ok(all(b[1] <= 775 and b[1] + b[3] >= 796 for b in scr['zhujiemian'][:3]), 'HUD bars must hold the text at y=25')

    kinds, counts = set(), {}
    for L in range(1, 4):
        for w in range(1, 41):
            d = open(os.path.join(RES, 'def', '%d_%d.bin' % (L, w)), 'rb').read()
            nt = struct.unpack_from('>i', d)[0]
            nr = struct.unpack_from('>i', d, 4 + nt)[0]
            recs = [struct.unpack_from('>5i', d, 8 + nt + 20 * k) for k in range(nr)]
            ok(len(d) == 8 + nt + 20 * nr and nr > 0, 'def %d_%d size' % (L, w))
            ok(all(1 <= t <= 8 and 1 <= i <= 13 and dl >= 1 and 1 <= dr <= 3 for t, n, i, dl, dr in recs), 'def %d_%d fields' % (L, w))
            ok(any(r[3] == 1 for r in recs), 'def %d_%d has no delay-1 record' % (L, w))
            ok(counts.get((L, w - 1), 0) <= nr, 'def %d_%d smaller than the wave before' % (L, w))
            counts[L, w] = nr
            kinds |= {r[0] for r in recs}
    ok(kinds == set(range(1, 9)), 'all 8 enemy kinds in the waves')

    fnt = open(os.path.join(RES, 'font', 'font.fnt')).read()
    fw, fh = png_size(os.path.join(RES, 'font', 'font.png'))
    g = {int(l.split()[1][3:]): [int(v.split('=')[1]) for v in l.split()[2:6]] for l in fnt.split('\n') if l.startswith('char ')}
    ok(set(map(ord, '0123456789+- ')) <= set(g) and all(x + w <= fw and y + h <= fh for x, y, w, h in g.values()), 'font glyphs')
    for s in SOUNDS:
        d = open(os.path.join(RES, 'sound', s), 'rb').read()
        ok(d[:4] == b'OggS' and b'\x01vorbis' in d[:64] if s.endswith('.ogg') else d[0] == 0xFF and d[1] >> 4 == 0xF
           and (d[1] >> 1) & 7 == 5, 'sound ' + s)  # ogg vorbis / MPEG-1 Layer III sync word
    print('\n'.join(err) or 'check ok: %d atlases, %d .bin, 120 waves, font, %d sounds' % (len(atl), len(bins), len(SOUNDS)))
    return not err


if __name__ == '__main__':
    if '--check' not in sys.argv:
        build()
        write_all()
    sys.exit(0 if check() else 1)
