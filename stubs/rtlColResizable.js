/*
 * Stand-in for the rtlColResizable jQuery plug-in that the form pages load as ZJBPMS/colResizable-1.6.min.js
 * (the build copies this file there); no registry serves it. It defines jQuery.fn.rtlColResizable only.
 * Each header cell of a table gets a grip on its left edge, the border with the next column in the
 * right-to-left grids; dragging the grip moves that border, so dragging it left widens the column.
 */
(function ($) {
    $.fn.rtlColResizable = function () {
        return this.each(function () {
            $(this).find("tr").first().children("th,td").each(function () {
                var cell = $(this);
                if (cell.css("position") === "static") {
                    cell.css("position", "relative");
                }
                $("<div class=\"rtlColGrip\"></div>")
                    .css({position: "absolute", top: 0, bottom: 0, left: -3, width: 6, cursor: "col-resize", zIndex: 1})
                    .appendTo(cell)
                    .on("mousedown", function (e) {
                        var startX = e.pageX, startWidth = cell.width();
                        e.preventDefault();
                        $(document).on("mousemove.rtlColResizable", function (m) {
                            cell.width(Math.max(startWidth + startX - m.pageX, 1));
                        }).one("mouseup", function () {
                            $(document).off("mousemove.rtlColResizable");
                        });
                    });
            });
        });
    };
})(jQuery);
